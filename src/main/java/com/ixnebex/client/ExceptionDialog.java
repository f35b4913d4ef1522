package com.ixnebex.client;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextArea;
import rma.util.RMAIO;

/**
 * Modal dialog that reports an uncaught throwable and the thread it came from. The short message
 * is always shown; the stack trace appears only after "Details >>" is pressed.
 */
public class ExceptionDialog extends RmaJDialog {   
  private Thread 	_thread = null;
  private Throwable 	_throwable = null;
  
  private JLabel _msgLabel = null;
  
  private JButton _okButton = null;
  private JButton _detailsButton = null;
  
  private JButton _copyToClipBoardButton = null;  // put the details text on the clipboard
  
  private RmaJTextArea _detailsTxt = null;
  
  private JScrollPane _detailsScrollPane = null;  // store/show _detailsTxt
  
  // constructor with parent frame
  public ExceptionDialog(Frame f, Thread t, Throwable e) {
    // Modal, so setVisible(true) on this dialog blocks the caller until it is closed.
    super(f, true);   // modal
    
    _thread = t;
    _throwable = e;
    
    // Controls must exist before listeners attach to them and before fillForm writes into them;
    // pack comes after fillForm so the size fits the filled text.
    buildControls();
    addListeners();
    
    fillForm();
    
    pack();
    // Centers over the parent; a null parent centers the dialog on the screen.
    setLocationRelativeTo(f);
  } // end of ExceptionDialog(Frame, Thread, Throwable)
  
  
  // constructor with parent dialog
  public ExceptionDialog(Dialog d, Thread t, Throwable e) {
    // Same steps as the Frame constructor, for a dialog that is itself owned by another dialog.
    super(d, true);   // modal
    
    _thread = t;
    _throwable = e;
    
    buildControls();
    addListeners();
    
    fillForm();
    
    pack();
    setLocationRelativeTo(d);
  } // end of ExceptionDialog(Dialog, Thread, Throwable)
  
  
  // -- Swing Component Methods ---------------------------------------------------------------------------
  
  protected void buildControls() {
    setTitle("Uncaught Exception Occurred");
    
    getContentPane().setLayout(new GridBagLayout());
    
    GridBagConstraints c = null;
    
    // -- msg label
    
    _msgLabel = new JLabel();
    
    c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    // REMAINDER ends the row, so the top-level components stack in the order added: message,
    // buttons, trace, copy button.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    c.weighty = 0;
    
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.HORIZONTAL; // default is NONE
    c.insets = RmaInsets.INSETS5505;  // default is INSETS0000
    
    getContentPane().add(_msgLabel, c);
    
    
    // -- button panel
    
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    
    c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    c.weighty = 0;
    
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.HORIZONTAL; // default is NONE
    c.insets = RmaInsets.INSETS5505;  // default is INSETS0000
    
    getContentPane().add(buttonPanel, c);
    
    // --- ok button
    
    _okButton = new JButton("OK");  
    
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    // Width 1 keeps OK on the same row as the details button, which then closes the row with
    // REMAINDER.
    c.gridwidth = 1;
    c.weightx = 1;
    c.weighty = 0;
    
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.HORIZONTAL; // default is NONE
    c.insets = RmaInsets.INSETS5555;  // default is INSETS0000
    
    buttonPanel.add(_okButton, c);
    
    // -- details button
    
    _detailsButton = new JButton("Details >>");
    
    c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    c.weighty = 0;
    
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.HORIZONTAL; // default is NONE
    c.insets = RmaInsets.INSETS5505;  // default is INSETS0000
    
    buttonPanel.add(_detailsButton, c);
    
    
    
    // -- details text area (initially hidden)
    
    _detailsTxt = new RmaJTextArea();
    _detailsTxt.setEditable(false);
    
    c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    // Only the trace area has weighty 1, so extra height from resizing goes to it and the other
    // rows keep their preferred height.
    c.weighty = 1;
    
    c.anchor = GridBagConstraints.NORTHWEST; // default is CENTER
    c.fill = GridBagConstraints.BOTH; // default is NONE
    c.insets = RmaInsets.INSETS5505;  // default is INSETS0000
    
    _detailsScrollPane = new JScrollPane(_detailsTxt);
    
    getContentPane().add(_detailsScrollPane, c);
    
    // set invisible. Will revisible when user clicks on the "Details>>" button
    _detailsScrollPane.setVisible(false);
    
    
    
    // -- copy to clipboard button (initially hidden)
    
    ImageIcon imageIcon = RmaImage.getImageIcon("Images/Copy.gif");
    _copyToClipBoardButton = new JButton(imageIcon);
    _copyToClipBoardButton.setToolTipText("Copy to Clipboard");
    
    c = new GridBagConstraints();
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    // Weight 0 and no fill keep the icon button at its own size, pushed to the right by NORTHEAST.
    c.weightx = 0;
    c.weighty = 0;
    
    c.anchor = GridBagConstraints.NORTHEAST; // default is CENTER
    c.fill = GridBagConstraints.NONE; // default is NONE
    c.insets = RmaInsets.INSETS5555;  // default is INSETS0000
    
    getContentPane().add(_copyToClipBoardButton, c);
    
    // set invisible; will be made visible when user clicks on the "Details >>" button
    _copyToClipBoardButton.setVisible(false);
  } // end of buildControls()
  
  
  private void addListeners() {
    // ok button
    _okButton.addActionListener(new ExceptionOkAction(this));
    
    // details button
    _detailsButton.addActionListener(new ExceptionDetailsAction(this));
    
    // copy to clipboard button
    _copyToClipBoardButton.addActionListener(new ExceptionCopyAction(this));
    
    // mouse wheel
    _detailsTxt.addMouseWheelListener(e -> handleMouseWheel(e));
  } // end of addListeners()
  
  
  // handlers for mouse events
  
  protected void mouseWheelAction(MouseWheelEvent e) {
    // if the ctrl key is held during this mouse wheel event then change the text size
    if ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
      // change the text size
      changeFontSize(e.getWheelRotation());   // WheelRotation is increased when scrolling down
    }
  } // end of mouseWheelAction(MouseWheelEvent)
  
  
  /**
   * Rotation is negative when the wheel turns up, so Ctrl+wheel up enlarges the text: a 12 point
   * font with rotation -2 becomes 14 point.
   */
  protected void changeFontSize(int rotation) {
    Font origFont = _detailsTxt.getFont();
    Font newFont = new Font(origFont.getName(), origFont.getStyle(), (origFont.getSize() + rotation));
    _detailsTxt.setFont(newFont);
    
    this.revalidate();  // for the component to redraw itself w/ the new font
  } // end of changeFontSize()
  
  // handlers for the buttons
  
  protected void copyToClipboardAction() {
    String msg = _detailsTxt.getText();
    
    StringSelection stringSelection = new StringSelection(msg);
    Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
    
    try {
      // A null owner means no notice when the content is later replaced. If the clipboard is
      // unavailable the copy silently does nothing.
      clpbrd.setContents(stringSelection, null);
    } catch (Exception ex) {
      // ignore clipboard errors
    }
  } // end of copyToClipboardAction()
  
  
  /**
   * Visibility of the scroll pane is the only toggle state; the button label and copy button
   * follow it, and pack() grows or shrinks the dialog to match.
   */
  protected void showDetailsAction() {
    if (_detailsScrollPane.isVisible()) {
      // hide it
      _detailsScrollPane.setVisible(false);
      
      _detailsButton.setText("Details >>");
      
      _copyToClipBoardButton.setVisible(false);
      
      // update size of dialog box
      this.pack();
    } else {
      // make visible
      _detailsScrollPane.setVisible(true);
      
      _detailsButton.setText("<< Details");
      
      _copyToClipBoardButton.setVisible(true);
      
      this.pack();
    }
  } // end of showDetailsAction()
  
  
  protected void closeDialogAction() {
    this.setVisible(true);
    this.dispose();
  } // end of closeDialogAction()
  
  
  // -- Support Methods -----------------------------------------------------------------------------------
  
  protected void fillForm() {
    Icon errIcon = UIManager.getIcon("OptionPane.errorIcon");
    _msgLabel.setIcon(errIcon);
    
    // The thread is shown by its toString; a null thread shows as "null".
    String msg = "<html>Uncaught Exception in Thread " + _thread + "<br>Error:";
    // String.valueOf turns a null throwable into "null", so the label still gets a message.
    msg = msg.concat(RMAIO.toHtmlString(String.valueOf(_throwable))).concat("</html>");
    
    try {
      _msgLabel.setText(msg);
    } catch (Exception e) {
      System.out.println("fillForm:exception setting text with exception info " + e);
    }
    
    // detailed info.. the stack trace
    if (_throwable != null) {
      StringWriter sr = new StringWriter();
      
      // printStackTrace writes the trace, including any causes, into the StringWriter.
      PrintWriter s = new PrintWriter(sr, true);
      _throwable.printStackTrace(s);

      _detailsTxt.setText(sr.toString());
    } else {
      _detailsTxt.setText("No Exception Provided");
    }
  } // end of fillForm()
  
  
  // main method for testing only.
  public static void main(String[] args) {
    LookAndFeelManager.setLookAndFeel();
    
    // generate an exception
    Throwable t = new Throwable("Error here");
    
    // create a normal frame and modal dialog
    JFrame f = new JFrame();
    f.setTitle("parent frame");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(100, 100);
    f.setVisible(true);
    
    JDialog d = new JDialog(f, true);
    // not important what it looks like
    d.setTitle("modal dialog");
    d.setSize(100, 100);
    
    // start the Exception dialog when this modal dialog closes
    d.addWindowListener(new ExceptionWindowAdapter(t));
    // d is modal, so this call blocks until it is closed.
    d.setVisible(true);
  } // end of main(String[])
  
  /**
   * Target of the wheel listener lambda; it passes the event to the overridable mouseWheelAction.
   */
  private void handleMouseWheel(MouseWheelEvent e) {
    mouseWheelAction(e);
  }
}
