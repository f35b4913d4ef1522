/*
 * Keeps a list of open map windows in step with the desktop: mapOpened and mapClosed add and
 * remove entries, and mapActivated selects the active window and updates the project tree. The
 * list's selection listener works the other way and activates the window the user picks.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;

/**
 * The tab that lists the open map windows by title; the active one is selected, and selecting
 * one brings it to the front.
 */
public class MapTab extends JPanel
{
	private final DefaultListModel<MapSchematic> model = new DefaultListModel<MapSchematic>();
	private final JList<MapSchematic> list = new JList<MapSchematic>(model);

	public MapTab()
	{
		super(new BorderLayout());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean sel, boolean focus)
			{
				// Shows each entry by its window title instead of its toString.
				return super.getListCellRendererComponent(l, ((MapSchematic) value).getTitle(), index, sel, focus);
			}
		});
		list.addListSelectionListener(e -> {
			MapSchematic selected = list.getSelectedValue();
			// Skips a window that is already active, so the selection made by mapActivated does
			// not activate it again, and skips the interim events of a drag.
			if (!e.getValueIsAdjusting() && selected != null && !selected.isSelected())
				selected.activate();
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void mapOpened(MapSchematic schematic)
	{
		// This guard means mapActivated, which calls this method, never lists a window twice.
		if (!model.contains(schematic))
			model.addElement(schematic);
	}

	public void mapClosed(MapSchematic schematic)
	{
		model.removeElement(schematic);
	}

	/** Selects the window, and has the project tree show in bold what it shows. */
	public void mapActivated(MapSchematic schematic)
	{
		mapOpened(schematic);
		list.setSelectedValue(schematic, true);
		list.repaint();
		Browser.getBrowserFrame().updateActiveNodes(schematic);
	}
}
