package com.ixnebex.animation.ui;

import com.ixnebex.model.NamedColor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import rma.swing.ColorIcon;

/**
 * Label/Icon renderer for named colors
 * 
 */
class ItemDisplayPropLegendPanel$ColorRenderer extends JLabel implements ListCellRenderer
{
final ItemDisplayPropLegendPanel owner;

private ColorIcon icon = new ColorIcon();
public ItemDisplayPropLegendPanel$ColorRenderer(ItemDisplayPropLegendPanel p)
{
	super();
	owner = p;
    // Opaque so that the selection and list backgrounds set per cell are actually painted.
    setOpaque(true);
    setIcon(icon);
}

public Component getListCellRendererComponent( JList list,
    Object value, // value to display
    int index, // cell index
    boolean isSelected, // is the cell selected
    boolean cellHasFocus) // does the cell have focus
{
    // value must be a non-null NamedColor. One label and one ColorIcon are reused for every cell,
    // so each call has to reset the color, text and both colors.
    NamedColor nc = (NamedColor)value;
    icon.setColor(nc.getColor());
    setText(nc.getName());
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
};
