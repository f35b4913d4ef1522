/*
 * Shows the colours of one item property set as a scrolling list of swatch-and-name rows.
 * fillPanel copies the set's colours into the list. The nested renderer draws every row with one
 * shared label and one shared ColorIcon. It therefore resets text, icon colour and both label
 * colours on each call, and selection is the only state it shows.
 */
package com.ixnebex.animation.ui;

import com.ixnebex.animation.map.ItemDisplayProperties;
import com.ixnebex.model.NamedColor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import rma.swing.ColorIcon;

/**
 * Legend panel listing the items of item display properties, each with its colour
 */
public class ItemDisplayPropLegendPanel extends JPanel
{
    /**
     * A raw JList, so it accepts the Object array fillPanel passes without generic checks.
     */
    private final JList _list = new JList();

    public ItemDisplayPropLegendPanel()
    {
        super(new BorderLayout());
        _list.setCellRenderer(new ColorRenderer(this));
        add(new JScrollPane(_list), BorderLayout.CENTER);
    }

    /**
     * fills the legend with the colours of the given item display properties
     */
    public void fillPanel(ItemDisplayProperties properties)
    {
        // Takes the colours as they are at this call; later edits to the set's colour list need
        // another call before they show.
        _list.setListData(properties.getColors().toArray());
    }

    /**
     * Overrides Component.getName with a fixed value, so setName has no effect on what this
     * returns.
     */
    public String getName()
    {
        return "itemPropPanel";
    }

    /**
     * Label/Icon renderer for named colors
     * 
     */
    static class ColorRenderer extends JLabel implements ListCellRenderer
    {
    final ItemDisplayPropLegendPanel owner;

    private ColorIcon icon = new ColorIcon();
    public ColorRenderer(ItemDisplayPropLegendPanel p)
    {
        super();
        owner = p;
        // Opaque so that the selection and list backgrounds set per cell are actually painted.
        setOpaque(true);
        setIcon(icon);
    }

    /**
     * Focus is ignored: only selection changes the colours.
     */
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
    }
}
