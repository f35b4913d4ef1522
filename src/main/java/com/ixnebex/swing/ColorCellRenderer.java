/*
 * Renders a cell as a colored icon on a label. The color comes from a Color value or a color
 * string, or for tables from the first element of an Object array; otherwise the component's
 * foreground is used. One label and one ColorIcon serve every cell, so each call resets the icon
 * color and both label colors before returning itself.
 */
package com.ixnebex.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

import rma.swing.ColorIcon;
import rma.swing.RmaColor;

/**
 * A table cell renderer and list cell renderer that display a color with a
 * label.
 * 
 * 
 */
public class ColorCellRenderer extends JLabel implements ListCellRenderer,
	TableCellRenderer
{

	/**
	 * Constructor.
	 */
	public ColorCellRenderer()
	{
		super();
		setOpaque(true);
		// _icon is already set here, because the instance initializer below runs before the
		// constructor body.
		this.setIcon(_icon);
	}

	private ColorIcon _icon;

	{
		_icon = new ColorIcon();
	}

	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus)
	{
		Color color=null;
		if (value instanceof Color)
		{	
			color = (Color) value;
		}
		else if (value instanceof String)
		{
			color = RmaColor.parseColorString((String)value);
		}
		else
		{
			color=list.getForeground();
		}

		_icon.setColor(color);

		if (isSelected)
		{
			setForeground(list.getSelectionForeground());
			setBackground(list.getSelectionBackground());
		}
		else
		{
			setForeground(list.getForeground());
			setBackground(list.getBackground());
		}
		return this;
	}
	
	
	/**
	 * TableCellRenderer render the icon with color index 0.
	 */
	public Component getTableCellRendererComponent(JTable table, Object obj, 
		boolean isSelected, boolean hasFocus, int row, int column) 
	{
		Color color=null;
		if (obj instanceof Color)
		{	
			color = (Color) obj;
		}
		else if (obj instanceof String)
		{
			color = RmaColor.parseColorString((String)obj);
		}
		else if (obj instanceof Object[])
		{
			// An array is used only when its first element is a Color. An empty array, or one
			// starting with anything else, shows the table foreground.
			Object[] objs=(Object[])obj;
			if (objs.length > 0 && objs[0] instanceof Color)
			{
				color=(Color)objs[0];
			}
			else
			{
				color=table.getForeground();
			}
		}
		else
		{
			color=table.getForeground();
		}

		_icon.setColor(color);
		// Centering is set only on the table path. Because the label is shared, a list rendered by
		// the same instance afterwards stays centered.
		setHorizontalAlignment(JLabel.CENTER);
		
		if (isSelected)
		{
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		
		return this;
	}
	
}
