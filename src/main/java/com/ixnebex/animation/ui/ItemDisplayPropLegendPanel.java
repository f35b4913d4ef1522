package com.ixnebex.animation.ui;

import com.ixnebex.animation.map.ItemDisplayProperties;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Legend panel listing the items of item display properties, each with its colour
 */
public class ItemDisplayPropLegendPanel extends JPanel
{
    private final JList _list = new JList();

    public ItemDisplayPropLegendPanel()
    {
        super(new BorderLayout());
        _list.setCellRenderer(new ItemDisplayPropLegendPanel$ColorRenderer(this));
        add(new JScrollPane(_list), BorderLayout.CENTER);
    }

    /**
     * fills the legend with the colours of the given item display properties
     */
    public void fillPanel(ItemDisplayProperties properties)
    {
        _list.setListData(properties.getColors().toArray());
    }

    public String getName()
    {
        return "itemPropPanel";
    }
}
