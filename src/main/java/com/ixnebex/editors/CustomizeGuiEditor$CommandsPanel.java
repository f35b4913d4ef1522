package com.ixnebex.editors;

import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.util.XMLUtilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdom.Document;
import org.jdom.Element;

import rma.swing.RmaInsets;
import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;

/**
 * Categories are the frame's top-level menus. Commands are the entries of the selected menu.
 * Removing a command edits the live menu itself, not a copy.
 */
class CustomizeGuiEditor$CommandsPanel extends JPanel {
  private RmaJList _categoriesList;
  private RmaJList _cmdsList;
  private RmaListModel _emptyModel;
  private JButton _removeButton;
    final CustomizeGuiEditor editor;

  CustomizeGuiEditor$CommandsPanel(CustomizeGuiEditor editor) {
    super(new GridBagLayout());
    this.editor = editor;
    this.buildControls();
  }

  protected void buildControls() {
    JLabel explanationLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.Explaination").createJLabel();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridheight = 1;
    constraints.gridwidth = 2;
    // 18 is NORTHWEST and fill 2 is HORIZONTAL, so the explanation spans both columns on row 0.
    constraints.anchor = 18;
    constraints.fill = 2;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = RmaInsets.insets(5, 5, 0, 5);
    this.add(explanationLabel, constraints);
    JLabel categoriesLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.CategoriesLabel").createJLabel();
    ++constraints.gridy;
    constraints.gridwidth = 1;
    constraints.fill = 0;
    constraints.weightx = 0.0D;
    this.add(categoriesLabel, constraints);
    this._categoriesList = new CustomizeGuiEditor$CommandsPanel$1(this);
    // Single selection (0), because removal and population read exactly one selected category.
    this._categoriesList.setSelectionMode(0);
    ++constraints.gridy;
    constraints.fill = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = RmaInsets.INSETS5555;
    this.add(new JScrollPane(this._categoriesList), constraints);
    JLabel commandsLabel = BrowserI18n.getI18n("GuiEditor.CommandsPanel.CommandsLabel").createJLabel();
    // Goes back to row 1 so the commands column sits beside the categories column.
    constraints.gridy = 1;
    constraints.gridx = 1;
    constraints.fill = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = RmaInsets.insets(5, 5, 0, 5);
    this.add(commandsLabel, constraints);
    this._cmdsList = new CustomizeGuiEditor$CommandsPanel$2(this);
    // A non-null tool tip registers the list with the ToolTipManager; the empty text itself
    // displays nothing.
    this._cmdsList.setToolTipText("");
    this._cmdsList.setCellRenderer(new CustomizeGuiEditor$BrowserActionCellRenderer(this.editor));
    ++constraints.gridy;
    constraints.fill = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = RmaInsets.INSETS5555;
    this.add(new JScrollPane(this._cmdsList), constraints);
    // One shared empty model, shown whenever the selected category is not a JMenu.
    this._emptyModel = new RmaListModel(true);
    this._categoriesList.addListSelectionListener(new CategorySelectionListener(this));
    this._cmdsList.addListSelectionListener(new CommandSelectionListener(this));
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    constraints.gridx = 0;
    // Row 3 holds the button panel across both columns.
    ++constraints.gridy;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.gridwidth = 2;
    constraints.anchor = 18;
    constraints.fill = 2;
    constraints.insets = RmaInsets.INSETS5505;
    this.add(buttonPanel, constraints);
    this._removeButton = BrowserI18n.getI18n("GuiEditor.CommandsPanel.RemoveButton").createJButton();
    this._removeButton.setEnabled(false);
    constraints.gridx = 0;
    // The same constraints are reused for the inner button panel, whose grid restarts at 0,0.
    constraints.gridy = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.gridwidth = 1;
    constraints.anchor = 18;
    constraints.fill = 0;
    constraints.insets = RmaInsets.INSETS5505;
    buttonPanel.add(this._removeButton, constraints);
    this._removeButton.addActionListener(new CustomizeGuiEditor$CommandsPanel$RemoveCommandListener(this));
  }

  /**
   * Assumes a category is selected and the selected command is a BrowserAction; both casts rely on
   * this.
   */
  void removeSelectedCommand() {
    BrowserAction selectedAction = (BrowserAction)this._cmdsList.getSelectedValue();
    JMenu menu = (JMenu)((CategoryItem)this._categoriesList.getSelectedValue()).menu;
    Component[] menuComponents = menu.getMenuComponents();
    boolean removed = false;

    for(int i = 0; i < menuComponents.length; ++i) {
      if(menuComponents[i] instanceof JMenuItem) {
        JMenuItem item = (JMenuItem)menuComponents[i];
        // Matches by action identity and removes only the first item using that action.
        if(item.getAction() == selectedAction) {
          menu.remove(item);
          removed = true;
          break;
        }
      }
    }

    // The list and the modified flag change only if the menu really held the item.
    if(removed) {
      ((RmaListModel)this._cmdsList.getModel()).removeElement(selectedAction);
      this.editor.setModified(true);
    }

  }

  String getTabTitle() {
    return BrowserI18n.getI18n("GuiEditor.CommandsPanel.Name").getText();
  }

  private void populateCommands(CategoryItem category) {
    if(!(category.menu instanceof JMenu)) {
      this._cmdsList.setModel(this._emptyModel);
    } else {
      Component[] menuComponents = ((JMenu)category.menu).getMenuComponents();
      RmaListModel model = new RmaListModel(false);

      // Keeps menu order. Separators and submenus are listed as the components themselves; plain
      // items appear only when their action is a BrowserAction.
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

  void populateCategories() {
    // Requires the frame to have a menu bar.
    JMenuBar menuBar = CustomizeGuiEditor.browserFrameOf(this.editor).getJMenuBar();
    int menuCount = menuBar.getMenuCount();
    RmaListModel model = new RmaListModel(false);

    for(int i = 0; i < menuCount; ++i) {
      model.addElement(new CategoryItem(this.editor, menuBar.getMenu(i)));
    }

    this._categoriesList.setModel(model);
    // Selects the first menu so the commands side has something to show on open.
    this._categoriesList.setSelectedIndex(0);
  }

  void saveMenuConfiguration() {
    // Nothing is written unless an edit set the modified flag.
    if(this.editor.isModified()) {
      RmaListModel model = (RmaListModel)this._categoriesList.getModel();
      Document document = new Document();
      Element root = new Element("MenuConfiguration");
      document.setRootElement(root);

      for(int i = 0; i < model.getSize(); ++i) {
        // Casts every category to JMenu, unlike populateCommands, which checks first.
        JMenu menu = (JMenu)((CategoryItem)model.get(i)).menu;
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
            // A submenu records only its text and mnemonic; its own entries are not written.
            child = new Element("submenu");
            child.setAttribute("text", submenu.getText());
            if(submenu.getMnemonic() > -1) {
              child.setAttribute("mnemonic", String.valueOf(submenu.getMnemonic()));
            }

            menuElement.addContent(child);
          } else if(menuComponents[j] instanceof JMenuItem) {
            JMenuItem item = (JMenuItem)menuComponents[j];
            Action action = item.getAction();
            // Items without a BrowserAction are left out of the file.
            if(action instanceof BrowserAction) {
              BrowserAction browserAction = (BrowserAction)action;
              child = new Element("BrowserAction");
              child.setAttribute("text", (String)action.getValue("Name"));
              child.setAttribute("method", (String)browserAction.getName());
              child.setAttribute("type", CustomizeGuiEditor.itemTypeOf(this.editor, item));
              menuElement.addContent(child);
            }
          }
        }
      }

      // Replaces the whole menus.config file with the current menu layout.
      XMLUtilities.saveDocument(document, FileManagerImpl.getFileManager().getFile("menus.config"));
    }
  }

  static RmaJList cmdsListOf(CustomizeGuiEditor$CommandsPanel panel) {
    return panel._cmdsList;
  }

  static RmaJList categoriesListOf(CustomizeGuiEditor$CommandsPanel panel) {
    return panel._categoriesList;
  }

  static RmaListModel emptyModelOf(CustomizeGuiEditor$CommandsPanel panel) {
    return panel._emptyModel;
  }

  static void populateCommandsOf(CustomizeGuiEditor$CommandsPanel panel, CategoryItem category) {
    panel.populateCommands(category);
  }

  static JButton removeButtonOf(CustomizeGuiEditor$CommandsPanel panel) {
    return panel._removeButton;
  }
}
