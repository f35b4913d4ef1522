/*
 * Renders each list cell with one reused check box. On every call it copies the item's check and
 * enabled state, and the list's font and selection colors, onto the box so that nothing carries
 * over from the previous cell.
 */
package com.ixnebex.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a CheckBoxItem of a list as a check box with the item's text.
 */
public class CheckBoxCellRenderer extends JCheckBox implements ListCellRenderer<Object>
{
	public CheckBoxCellRenderer()
	{
		setBorderPainted(false);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// Every value must be a CheckBoxItem; any other value throws ClassCastException here.
		CheckBoxItem item = (CheckBoxItem) value;
		setText(String.valueOf(item));
		setSelected(item.isSelected());
		// The box looks disabled where either the list or the item is disabled.
		setEnabled(list.isEnabled() && item.isEnabled());
		setFont(list.getFont());
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}
}
