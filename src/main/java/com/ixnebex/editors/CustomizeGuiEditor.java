package com.ixnebex.editors;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Modal dialog for editing the frame's menus and toolbars. The constructor builds, fills and shows
 * it, and setVisible(true) on a modal dialog blocks until the dialog closes.
 */
public class CustomizeGuiEditor extends RmaJDialog
{
  private JTabbedPane _tabbedPane;
  private CustomizeGuiEditor$CommandsPanel _cmdsPanel;
  private CustomizeGuiEditor$ToolbarsPanel _toolbarsPanel;
  private ButtonCmdPanel _cmdPanel;
  private BrowserFrame _browserFrame;

  public CustomizeGuiEditor(BrowserFrame frame)
  {
    super(frame, true);
    _browserFrame = frame;
    buildControls();
    // Must run after buildControls, because it uses both panels created there.
    fillForm();
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }
  protected void buildControls(){
    setTitle(BrowserI18n.getI18n("GuiEditor.Title").getText());
    this.getContentPane().setLayout(new GridBagLayout());
    _tabbedPane=new JTabbedPane();
    GridBagConstraints constraints=new GridBagConstraints();
    constraints.gridx=0;
    constraints.gridy=0;
    constraints.gridheight=1;
    constraints.gridwidth=1;
    constraints.anchor=GridBagConstraints.NORTHWEST;
    constraints.fill=GridBagConstraints.BOTH;
    constraints.weightx=1.0;
    constraints.weighty=1.0;
    constraints.insets=RmaInsets.INSETS5505;
    this.getContentPane().add(_tabbedPane, constraints);
    _cmdPanel=new ButtonCmdPanel(12);
    constraints.gridy=1;
    constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.HORIZONTAL;
    constraints.anchor=GridBagConstraints.SOUTHWEST;
    constraints.insets=RmaInsets.INSETS5555;
    this.getContentPane().add(_cmdPanel, constraints);
    _cmdsPanel=new CustomizeGuiEditor$CommandsPanel(this);
    _toolbarsPanel=new CustomizeGuiEditor$ToolbarsPanel(this);
    _tabbedPane.addTab(_cmdsPanel.getTabTitle(), _cmdsPanel);
    _tabbedPane.addTab(_toolbarsPanel.getTabTitle(), _toolbarsPanel);
    _cmdPanel.addCmdPanelListener(new CmdPanelActionListener(this));
  }
  protected void saveForm(){
    // Only the menu layout is written here; the toolbars tab saves nothing.
    _cmdsPanel.saveMenuConfiguration();
  }
  protected void fillForm(){
    // With no frame, both panels stay empty, since filling them reads the frame's menu bar and
    // toolbar.
    if(_browserFrame==null) return;
    _cmdsPanel.populateCategories();
    _toolbarsPanel.populateToolbars();
  }
  private String getItemType(JMenuItem item){
    // Anything that is neither checkbox nor radio falls through to "menuitem".
    if(item instanceof JCheckBoxMenuItem) return "checkbox";
    else if(item instanceof JRadioButtonMenuItem) return "radio";
    else return "menuitem";
  }
  /**
   * Static accessors let the nested panel classes reach private state.
   */
  static BrowserFrame browserFrameOf(CustomizeGuiEditor editor){
    return editor._browserFrame;
  }
  static String itemTypeOf(CustomizeGuiEditor editor, JMenuItem item){
    return editor.getItemType(item);
  }
}
