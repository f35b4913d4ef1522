package com.ixnebex.editors;

import com.ixnebex.client.BrowserAction;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSeparator;

import rma.swing.RmaImage;

/**
 * Shows actions with their name and small icon, separators as a dashed line, and submenus indented
 * with an arrow icon. Other values keep the default rendering.
 */
class CustomizeGuiEditor$BrowserActionCellRenderer extends DefaultListCellRenderer {
  private Icon _menuIcon;
    final CustomizeGuiEditor editor;

  CustomizeGuiEditor$BrowserActionCellRenderer(CustomizeGuiEditor editor) {
    this.editor = editor;
    this._menuIcon = RmaImage.getImageIcon("Images/forwardbutton.gif");
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if(value instanceof BrowserAction) {
      BrowserAction action = (BrowserAction)value;
      // The one label is reused for every cell, so each branch that shows an icon sets its own
      // text position. Here 4 puts the text to the right of the icon.
      label.setHorizontalTextPosition(4);
      label.setText((String)action.getValue("Name"));
      label.setIcon((Icon)action.getValue("SmallIcon"));
    } else if(value instanceof JSeparator) {
      label.setText("---------------------");
      // Clears the icon left over from the previously rendered cell.
      label.setIcon(null);
    } else if(value instanceof JMenu) {
      JMenu menu = (JMenu)value;
      label.setText("      " + menu.getText());
      label.setIcon(this._menuIcon);
      // 2 puts the submenu text to the left of its arrow icon.
      label.setHorizontalTextPosition(2);
    }

    return label;
  }
}
