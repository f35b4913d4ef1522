package com.ixnebex.client;

import com.ixnebex.io.RmaFile;
import com.ixnebex.model.LockableObject;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JLabel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

/**
 * Modal notice that a lockable object could not be locked, showing who holds the lock and since
 * when.
 */
public class LockFailedMsg extends RmaJDialog {
  // -- Data Members --------------------------------------------------------------------------------------
  
  private LockableObject 	 _lo;
  private String              _label;
  
  private JLabel          _lockedAtLabel;
  private JLabel          _lockedByLabel;
  
  private RmaJTextField    _lockedByTxt;
  private RmaJTextField    _lockedAtTxt;
  
  private ButtonCmdPanel  _cmdPanel;
  
  // -- Constructor Methods -------------------------------------------------------------------------------
  
  public LockFailedMsg(Frame f, LockableObject lo, String propsEntry) {
    super(f, true); // modal
    
    _lo = lo;
    // Passed to the localized message as its first parameter; the object is the second.
    _label = propsEntry;
    
    buildLayout();
    
    fillLockInfo();
    
    pack();
    
    // center the modal dialog over the parent frame
    this.setLocationRelativeTo(f);
    
    // The constructor shows the dialog itself and, being modal, returns only after it is
    // dismissed.
    this.setVisible(true);
  } // end of LockFailedMsg(Frame, LockableObject, String)
  
  
  // -- Swing Component Methods ---------------------------------------------------------------------------
  
  private void buildLayout() {
    getContentPane().setLayout(new GridBagLayout());
    setTitle("");
    // Grid rows: 0 message, 1 locked by, 2 locked at, 3 buttons.
    int y = 0;
    
    // -- "Object" " is locked" label
    
    Object[] params = {_label, _lo};
    
    JLabel lockedMsg = BrowserI18n.getI18n("ProjectLockFailed.Msg").createJLabel(params);
    
    GridBagConstraints c = null;
    c = new GridBagConstraints();
    c.gridx = 0;  // default is RELATIVE
    c.gridy = y;
    c.weightx = 0;
    c.weighty = 0;
    // The message spans both columns above the label/value pairs.
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.HORIZONTAL; // default is NONE
    c.insets = RmaInsets.INSETS5505;  // default is INSETS0000
    
    getContentPane().add(lockedMsg, c);
    
    // -- locked by label 
    
    _lockedByLabel = BrowserI18n.getI18n("ProjectDialog.LockedByLabel").createJLabel();
    
    // c carries over from the row above, so anchor, insets and weighty stay; only the fields set
    // here change.
    c.gridy = ++y;
    c.gridx = 0; // default is RELATIVE
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    getContentPane().add(_lockedByLabel, c);
    
    // -- locked by value
    
    _lockedByTxt = new RmaJTextField();
    _lockedByTxt.setEditable(false);
    
    c.fill = GridBagConstraints.HORIZONTAL;
    // Only the value column takes extra width.
    c.weightx = 1.0;
    c.gridx = 1; // default is RELATIVE
    
    getContentPane().add(_lockedByTxt, c);
    
    // -- locked at label
    
    _lockedAtLabel = BrowserI18n.getI18n("ProjectDialog.LockedAtLabel").createJLabel();
    
    c.gridy = ++y;
    c.gridx = 0; // default is RELATIVE
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    getContentPane().add(_lockedAtLabel, c);
    
    // -- locked at value
    
    _lockedAtTxt = new RmaJTextField();
    _lockedAtTxt.setEditable(false);
    
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1; // default is RELATIVE
    
    getContentPane().add(_lockedAtTxt, c);
    
    // -- button panel
    
    _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
    
    // fine tune the constraints for the button panel
    c.gridy = ++y;
    c.gridx = 0; // default is RELATIVE
    c.gridwidth = 2;
    // fill HORIZONTAL and weightx 1.0 are still set from the last value field, so the panel
    // stretches across both columns.
    c.anchor = GridBagConstraints.SOUTHWEST;
    
    getContentPane().add(_cmdPanel, c);
    
    _cmdPanel.addCmdPanelListener(new LockFailedCmdListener(this));
  } // end of buildLayout()
  
  
  // -- Support Methods -----------------------------------------------------------------------------------
  
  private void fillLockInfo() {
    // set the value for "Locked by" and "Locked at" by looking at the lockable object's lock file
    
    RmaFile lf = _lo.getLockFile();
    
    // The lock file's modification time is shown as the time the lock was taken.
    long modTime = lf.lastModified();
    Date modDate = new Date(modTime);
    
    // get the owner
    String owner = lf.getOwner();
    if (owner == null) {
      owner = null;
    }
    _lockedByTxt.setText(owner);
    // Date.toString formats in the default time zone.
    _lockedAtTxt.setText(modDate.toString());
  } // end of fillLockInfo()
} /* end of public class LockFailedMsg */
