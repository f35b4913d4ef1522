/*
 * A dialog for customizing the browser frame's menus and tool bars, with a commands tab and a
 * tool-bars tab above an OK/Cancel panel. The commands tab lists the top-level menus of the
 * frame's menu bar as categories and shows the selected one's separators, submenus and browser
 * actions. Removing a command takes its item out of the live menu and marks the editor modified,
 * and saveForm writes the whole menu tree to menus.config only when it is modified. The tool-bars
 * tab lists each tool-bar group with a visibility tick that is applied to the frame as soon as it
 * changes.
 */
package com.ixnebex.editors;

import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.ui.ToolBarGroupBar;
import com.ixnebex.util.XMLUtilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJList;
import rma.swing.RmaJTable;
import rma.swing.list.RmaListModel;

/**
 * The nested panels reach the frame and the item-type helper through the static accessors below.
 * If the frame is null, fillForm leaves both tabs empty.
 */
public class CustomizeGuiEditor extends RmaJDialog
{
  private JTabbedPane _tabbedPane;
  private CommandsPanel _cmdsPanel;
  private ToolbarsPanel _toolbarsPanel;
  private ButtonCmdPanel _cmdPanel;
  private BrowserFrame _browserFrame;

  /**
   * Order matters: buildControls must create the panels before fillForm fills them, and pack sizes
   * the window from the filled content before it is centred on the frame and shown.
   */
  public CustomizeGuiEditor(BrowserFrame frame)
  {
    super(frame, true);
    _browserFrame = frame;
    buildControls();
    fillForm();
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }
  /**
   * The tabs sit in row 0 and take all spare space, and the OK/Cancel panel sits in row 1 and only
   * stretches sideways. One constraints object is reused, so each field set for row 1 replaces row
   * 0's value.
   */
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
    // Button ids are bit flags joined with |.
    _cmdPanel=new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
    constraints.gridy=1;
    constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.HORIZONTAL;
    constraints.anchor=GridBagConstraints.SOUTHWEST;
    constraints.insets=RmaInsets.INSETS5555;
    this.getContentPane().add(_cmdPanel, constraints);
    _cmdsPanel=new CommandsPanel(this);
    _toolbarsPanel=new ToolbarsPanel(this);
    _tabbedPane.addTab(_cmdsPanel.getTabTitle(), _cmdsPanel);
    _tabbedPane.addTab(_toolbarsPanel.getTabTitle(), _toolbarsPanel);
    _cmdPanel.addCmdPanelListener(new CmdPanelActionListener(this));
  }
  /**
   * Only the menu configuration is written here, because tool-bar ticks were already applied to
   * the frame when they changed.
   */
  protected void saveForm(){
    _cmdsPanel.saveMenuConfiguration();
  }
  /**
   * Without a frame there is no menu bar or tool bar to read.
   */
  protected void fillForm(){
    if(_browserFrame==null) return;
    _cmdsPanel.populateCategories();
    _toolbarsPanel.populateToolbars();
  }
  /**
   * Gives the type attribute stored for each saved BrowserAction. Any item that is neither a check
   * box nor a radio button item is stored as menuitem.
   */
  private String getItemType(JMenuItem item){
    if(item instanceof JCheckBoxMenuItem) return "checkbox";
    else if(item instanceof JRadioButtonMenuItem) return "radio";
    else return "menuitem";
  }
  /**
   * Static accessors give the nested classes, which hold only the editor, access to its private
   * frame and helper.
   */
  static BrowserFrame browserFrameOf(CustomizeGuiEditor editor){
    return editor._browserFrame;
  }
  static String itemTypeOf(CustomizeGuiEditor editor, JMenuItem item){
    return editor.getItemType(item);
  }

  /**
   * Draws list cells in three ways: browser actions by their Name and SmallIcon values, separators
   * as a dashed line, and submenus indented with an arrow icon. Any other value keeps the default
   * text and icon.
   */
  static class BrowserActionCellRenderer extends DefaultListCellRenderer {
    private Icon _menuIcon;
      final CustomizeGuiEditor editor;

    BrowserActionCellRenderer(CustomizeGuiEditor editor) {
      this.editor = editor;
      // Loaded once for each renderer and shared by every submenu cell.
      this._menuIcon = RmaImage.getImageIcon("Images/forwardbutton.gif");
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The superclass applies the selection colours and focus state; the branches below only
      // change the text, icon and text position.
      JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if(value instanceof BrowserAction) {
        BrowserAction action = (BrowserAction)value;
        // The one label is reused for every cell, so each branch that shows an icon sets its own
        // text position. Here the text goes to the right of the icon.
        label.setHorizontalTextPosition(SwingConstants.RIGHT);
        label.setText((String)action.getValue("Name"));
        label.setIcon((Icon)action.getValue("SmallIcon"));
      } else if(value instanceof JSeparator) {
        label.setText("---------------------");
        // Clears any icon left on the shared label by the previous cell.
        label.setIcon(null);
      } else if(value instanceof JMenu) {
        JMenu menu = (JMenu)value;
        label.setText("      " + menu.getText());
        label.setIcon(this._menuIcon);
        // Puts the submenu text to the left of its arrow icon.
        label.setHorizontalTextPosition(SwingConstants.LEFT);
      }

      return label;
    }
  }

  /**
   * The commands tab has two columns, categories on the left and the selected category's commands
   * on the right, with a row for the remove button below. The button starts disabled.
   */
  static class CommandsPanel extends JPanel {
    private RmaJList _categoriesList;
    private RmaJList _cmdsList;
    private RmaListModel _emptyModel;
    private JButton _removeButton;
      final CustomizeGuiEditor editor;

    CommandsPanel(CustomizeGuiEditor editor) {
      super(new GridBagLayout());
      this.editor = editor;
      this.buildControls();
    }

    /**
     * Row 0 holds the explanation across both columns. Column 0 puts the categories label on row 1
     * and its list on row 2. Column 1 then resets gridy to 1 to use the same two rows for the
     * commands label and list, and the button panel goes on row 3 across both columns.
     */
    protected void buildControls() {
      JLabel explanationLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.Explaination").createJLabel();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridheight = 1;
      constraints.gridwidth = 2;
      // NORTHWEST with HORIZONTAL fill, so the explanation spans both columns on row 0.
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1.0D;
      constraints.weighty = 0.0D;
      constraints.insets = RmaInsets.insets(5, 5, 0, 5);
      this.add(explanationLabel, constraints);
      JLabel categoriesLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.CategoriesLabel").createJLabel();
      ++constraints.gridy;
      constraints.gridwidth = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0.0D;
      this.add(categoriesLabel, constraints);
      this._categoriesList = new CategoriesList(this);
      // Single selection, because removal and population read exactly one selected category.
      this._categoriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ++constraints.gridy;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = RmaInsets.INSETS5555;
      this.add(new JScrollPane(this._categoriesList), constraints);
      JLabel commandsLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.CommandsLabel").createJLabel();
      constraints.gridy = 1;
      constraints.gridx = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      constraints.insets = RmaInsets.insets(5, 5, 0, 5);
      this.add(commandsLabel, constraints);
      this._cmdsList = new CommandsList(this);
      // A non-null tip registers the list with the tool-tip manager, so
      // CommandsList.getToolTipText(MouseEvent) is asked for a tip for the row under the mouse.
      this._cmdsList.setToolTipText("");
      this._cmdsList.setCellRenderer(new BrowserActionCellRenderer(this.editor));
      ++constraints.gridy;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = RmaInsets.INSETS5555;
      this.add(new JScrollPane(this._cmdsList), constraints);
      // Kept so populateCommands can show it when a category holds no JMenu.
      this._emptyModel = new RmaListModel(true);
      this._categoriesList.addListSelectionListener(new CategorySelectionListener(this));
      this._cmdsList.addListSelectionListener(new CommandSelectionListener(this));
      JPanel buttonPanel = new JPanel(new GridBagLayout());
      constraints.gridx = 0;
      ++constraints.gridy;
      constraints.weightx = 1.0D;
      constraints.weighty = 0.0D;
      constraints.gridwidth = 2;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = RmaInsets.INSETS5505;
      this.add(buttonPanel, constraints);
      this._removeButton = BrowserI18n.getI18n("GuiEditor.CommandsPanel.RemoveButton").createJButton();
      this._removeButton.setEnabled(false);
      // These coordinates are in the button panel's own grid, so they start again at 0,0.
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 1.0D;
      constraints.weighty = 0.0D;
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = RmaInsets.INSETS5505;
      buttonPanel.add(this._removeButton, constraints);
      this._removeButton.addActionListener(new RemoveCommandListener(this));
    }

    /**
     * Needs a selected category, and the selected command must be a BrowserAction. It removes the
     * first item of the live menu whose action is that same object, then drops the action from the
     * list and marks the editor modified. If no item matches, neither the list nor the modified
     * flag changes.
     */
    void removeSelectedCommand() {
      BrowserAction selectedAction = (BrowserAction)this._cmdsList.getSelectedValue();
      JMenu menu = ((CategoryItem)this._categoriesList.getSelectedValue()).menu;
      Component[] menuComponents = menu.getMenuComponents();
      boolean removed = false;

      for(int i = 0; i < menuComponents.length; ++i) {
        if(menuComponents[i] instanceof JMenuItem) {
          JMenuItem item = (JMenuItem)menuComponents[i];
          // The comparison is by identity, because populateCommands put these very Action objects
          // into the list.
          if(item.getAction() == selectedAction) {
            menu.remove(item);
            removed = true;
            // Stops at the first match, so a second item carrying the same action stays in the
            // menu.
            break;
          }
        }
      }

      if(removed) {
        ((RmaListModel)this._cmdsList.getModel()).removeElement(selectedAction);
        this.editor.setModified(true);
      }

    }

    String getTabTitle() {
      return BrowserI18n.getI18n("GuiEditor.CommandsPanel.Name").getText();
    }

    /**
     * A category whose menu is not a JMenu, a null one included, gets the shared empty model.
     * Otherwise the list is rebuilt in menu order: separators and submenus go in as the components
     * themselves, plain items only as their BrowserAction. Items with any other action, or with
     * none, are left out, so a list index need not match a menu index.
     */
    private void populateCommands(CategoryItem category) {
      if(!(category.menu instanceof JMenu)) {
        this._cmdsList.setModel(this._emptyModel);
      } else {
        Component[] menuComponents = category.menu.getMenuComponents();
        RmaListModel model = new RmaListModel(false);

        for(int i = 0; i < menuComponents.length; ++i) {
          if(menuComponents[i] instanceof JSeparator) {
            model.addElement(menuComponents[i]);
          } else if(menuComponents[i] instanceof JMenu) {
            model.addElement(menuComponents[i]);
          } else if(menuComponents[i] instanceof JMenuItem) {
            Action action = ((JMenuItem)menuComponents[i]).getAction();
            if(action instanceof BrowserAction) {
              model.addElement(action);
            }
          }
        }

        this._cmdsList.setModel(model);
      }
    }

    /**
     * Adds one CategoryItem for each top-level menu, in menu-bar order, then selects the first so
     * the category selection listener sees a choice.
     */
    void populateCategories() {
      JMenuBar menuBar = CustomizeGuiEditor.browserFrameOf(this.editor).getJMenuBar();
      int menuCount = menuBar.getMenuCount();
      RmaListModel model = new RmaListModel(false);

      for(int i = 0; i < menuCount; ++i) {
        model.addElement(new CategoryItem(this.editor, menuBar.getMenu(i)));
      }

      this._categoriesList.setModel(model);
      this._categoriesList.setSelectedIndex(0);
    }

    /**
     * Does nothing unless the editor is marked modified. Otherwise it writes the full tree, not
     * just the changes: a MenuConfiguration root with one Menu element for each category, holding
     * Separator, submenu and BrowserAction children in menu order.
     */
    void saveMenuConfiguration() {
      if(this.editor.isModified()) {
        RmaListModel model = (RmaListModel)this._categoriesList.getModel();
        Document document = new Document();
        Element root = new Element("MenuConfiguration");
        document.setRootElement(root);

        for(int i = 0; i < model.getSize(); ++i) {
          // Takes every category's menu unchecked, unlike populateCommands, which checks first.
          JMenu menu = ((CategoryItem)model.get(i)).menu;
          Element menuElement = new Element("Menu");
          menuElement.setAttribute("text", menu.getText());
          root.addContent(menuElement);
          Component[] menuComponents = menu.getMenuComponents();

          for(int j = 0; j < menuComponents.length; ++j) {
            Element child;
            if(menuComponents[j] instanceof JSeparator) {
              child = new Element("Separator");
              menuElement.addContent(child);
            } else if(menuComponents[j] instanceof JMenu) {
              JMenu submenu = (JMenu)menuComponents[j];
              // Only the submenu's text and mnemonic are stored; its own items are not walked.
              child = new Element("submenu");
              child.setAttribute("text", submenu.getText());
              if(submenu.getMnemonic() > -1) {
                // The mnemonic is stored as its numeric key code.
                child.setAttribute("mnemonic", String.valueOf(submenu.getMnemonic()));
              }

              menuElement.addContent(child);
            } else if(menuComponents[j] instanceof JMenuItem) {
              JMenuItem item = (JMenuItem)menuComponents[j];
              Action action = item.getAction();
              // Items whose action is not a BrowserAction are not written, so they are missing
              // from the saved file.
              if(action instanceof BrowserAction) {
                BrowserAction browserAction = (BrowserAction)action;
                child = new Element("BrowserAction");
                // text is the action's Name value, method is BrowserAction.getName(), and type is
                // checkbox, radio or menuitem.
                child.setAttribute("text", (String)action.getValue("Name"));
                child.setAttribute("method", (String)browserAction.getName());
                child.setAttribute("type", CustomizeGuiEditor.itemTypeOf(this.editor, item));
                menuElement.addContent(child);
              }
            }
          }
        }

        XMLUtilities.saveDocument(document, FileManagerImpl.getFileManager().getFile("menus.config"));
      }
    }

    /**
     * Static accessors give other classes that hold only the panel access to its private lists,
     * empty model, remove button and populate method.
     */
    static RmaJList cmdsListOf(CommandsPanel panel) {
      return panel._cmdsList;
    }

    static RmaJList categoriesListOf(CommandsPanel panel) {
      return panel._categoriesList;
    }

    static RmaListModel emptyModelOf(CommandsPanel panel) {
      return panel._emptyModel;
    }

    static void populateCommandsOf(CommandsPanel panel, CategoryItem category) {
      panel.populateCommands(category);
    }

    static JButton removeButtonOf(CommandsPanel panel) {
      return panel._removeButton;
    }

    /**
     * The categories list of the Customize dialog's commands tab.
     */
    static class CategoriesList extends RmaJList
    {
      final CommandsPanel panel;

      CategoriesList(CommandsPanel panel)
      {
        this.panel = panel;
      }
    }

    /**
     * The commands list of the Customize dialog: a command's tool tip is the one its action has.
     */
    static class CommandsList extends RmaJList
    {
      final CommandsPanel panel;

      CommandsList(CommandsPanel panel)
      {
        this.panel = panel;
      }

      @Override
      public String getToolTipText(MouseEvent e)
      {
        // locationToIndex returns -1 on an empty list and otherwise the nearest row, so pointing
        // below the last row shows that row's tip.
        int index = locationToIndex(e.getPoint());
        Object value = index < 0 ? null : getModel().getElementAt(index);
        // Separators and submenus are not Actions, so they show no tip.
        return value instanceof Action ? (String) ((Action) value).getValue(Action.SHORT_DESCRIPTION) : null;
      }
    }

    /**
     * Remove: the selected command leaves its menu.
     */
    static class RemoveCommandListener implements ActionListener
    {
      final CommandsPanel panel;

      RemoveCommandListener(CommandsPanel panel)
      {
        this.panel = panel;
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        panel.removeSelectedCommand();
      }
    }
  }

  /**
   * The Customize dialog's tool bars: a row per tool-bar group, whether it shows and its name;
   * ticking or clearing the first column shows or hides the group at once.
   */
  static class ToolbarTableModel extends DefaultTableModel
  {
    final CustomizeGuiEditor editor;

    ToolbarTableModel(CustomizeGuiEditor editor, String[] columnNames)
    {
      super(columnNames, 0);
      this.editor = editor;
    }

    void addToolbar(JPanel panel)
    {
      // The values are a Boolean visibility flag and the panel's name, matching getColumnClass so
      // column 0 is drawn as a check box.
      addRow(new Object[] {panel.isVisible(), panel.getName()});
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
      return column == 0 ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
      // Only the visibility tick can be edited; names are read-only.
      return column == 0;
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
      // The cell is stored first and then applied to the live tool bar.
      super.setValueAt(value, row, column);
      if (column == 0)
      {
        // the row's own group: the rows are the bar's groups in order, and two may share a name
        ToolBarGroupBar bar = CustomizeGuiEditor.browserFrameOf(editor).getToolBar();
        // Boolean.TRUE.equals treats null or any non-Boolean value as hidden.
        bar.setToolBarPanelVisible(bar.getToolBarPanels().get(row), Boolean.TRUE.equals(value));
      }
    }
  }

  /**
   * The tool-bars tab puts the group table on the left, taking all spare space, and a column
   * holding the New and Remove buttons on its right.
   */
  static class ToolbarsPanel extends JPanel {
    private RmaJTable _toolbarTable;
    private JButton _newButton;
    private JButton _removeButton;
    private ToolbarTableModel _tableModel;
      final CustomizeGuiEditor editor;

    ToolbarsPanel(CustomizeGuiEditor editor) {
      super(new GridBagLayout());
      this.editor = editor;
      this.buildControls();
    }

    protected void buildControls() {
      String[] columnNames = new String[]{BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.TableColumn1").getText(), BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.TableColumn2").getText()};
      this._tableModel = new ToolbarTableModel(this.editor, columnNames);
      // The panel is passed both as the table's owner and as the panel it keeps.
      this._toolbarTable = new ToolbarTable(this, this, columnNames);
      this._toolbarTable.setModel(this._tableModel);
      this._toolbarTable.setColumnWidths(new int[]{90, 300});
      this._toolbarTable.setAddRemoveEnabled(false);
      this._toolbarTable.setCheckBoxCellEditor(0);
      this._toolbarTable.setShowGrid(false);
      this._toolbarTable.setColumnBackground(1, UIManager.getColor("Table.background"));
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridheight = 1;
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = RmaInsets.insets(5, 5, 5, 0);
      this.add(this._toolbarTable.getScrollPane(), constraints);
      JPanel buttonPanel = new JPanel(new GridBagLayout());
      constraints.gridx = 1;
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = RmaInsets.insets(5, 5, 5, 5);
      this.add(buttonPanel, constraints);
      this._newButton = BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.NewButton").createJButton();
      // Coordinates start again in the button panel's own grid. gridy is still 0 for New and
      // becomes 1 for Remove, which stacks them.
      constraints.gridx = 0;
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = RmaInsets.insets(5, 5, 5, 5);
      buttonPanel.add(this._newButton, constraints);
      this._removeButton = BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.RemoveButton").createJButton();
      constraints.gridy = 1;
      buttonPanel.add(this._removeButton, constraints);
    }

    String getTabTitle() {
      return BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.Name").getText();
    }

    /**
     * Each row's tick is the group panel's visibility at the moment the table is filled. Later
     * changes made outside this table are not shown until it is filled again.
     */
    void populateToolbars() {
      this._toolbarTable.deleteCells();
      List toolBarGroups = CustomizeGuiEditor.browserFrameOf(this.editor).getToolBar().getToolBarPanels();

      for(int i = 0; i < toolBarGroups.size(); ++i) {
        // A row per group's panel, in the toolbar's group order.
        this._tableModel.addToolbar((JPanel)toolBarGroups.get(i));
      }

    }

    /**
     * The tool-bar table of the Customize dialog's tool bars tab.
     */
    static class ToolbarTable extends RmaJTable
    {
      final ToolbarsPanel panel;

      ToolbarTable(ToolbarsPanel panel, Component owner, String[] columnNames)
      {
        super(owner, columnNames);
        this.panel = panel;
      }
    }
  }
}
