/*
 * Wraps a JMenu so a list shows its text; the editor passed to the constructor is not kept.
 */
package com.ixnebex.editors;

import javax.swing.JMenu;

/**
 * A top-level menu of the frame, listed by its text in the Customize dialog's categories.
 */
class CategoryItem
{
  final JMenu menu;

  CategoryItem(CustomizeGuiEditor editor, JMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public String toString()
  {
    // A null menu shows as an empty entry instead of throwing.
    return menu == null ? "" : menu.getText();
  }
}
