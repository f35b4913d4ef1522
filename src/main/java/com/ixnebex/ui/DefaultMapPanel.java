/*
 * Lists every map of the project in a multi-selection list and preselects those in the project's
 * default-map list. On save it compares each map's shown flag with its selection, and only where
 * they differ sets the flag and marks the project modified, so a save with no change leaves the
 * project unmodified. Each entry's mapObject field holds its map.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import hec.map.MapObjectInterface;

/**
 * The page of the project's default maps: of the project's maps, those selected are the ones a
 * new map window shows.
 */
public class DefaultMapPanel extends PropertiesPage
{
	private final DefaultListModel<MapObjectEntry> model = new DefaultListModel<MapObjectEntry>();
	private final JList<MapObjectEntry> list = new JList<MapObjectEntry>(model);

	public DefaultMapPanel(CommandManager commandManager)
	{
		super(new BorderLayout(5, 5));
		setCommandManager(commandManager);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		add(new JLabel(BrowserI18n.getI18n("DefaultMapPanel.Label").getText()), BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	@Override
	public String getTabName()
	{
		return BrowserI18n.getI18n("DefaultMapPanel.TabName").getText();
	}

	@Override
	public void fillPanel(Project project)
	{
		// Cleared first so a refill does not duplicate entries.
		model.clear();
		List defaults = project.getDefaultMaps();
		for (MapObjectInterface map : project.getMaps())
		{
			model.addElement(new MapObjectEntry(this, map));
			if (defaults.contains(map))
				list.addSelectionInterval(model.size() - 1, model.size() - 1);
		}
	}

	/** Marks the selected maps shown by default and the others not. */
	@Override
	public boolean savePanel(Project project)
	{
		// The selected values are the model's own entries, so contains finds them.
		List<MapObjectEntry> selected = new ArrayList<MapObjectEntry>(list.getSelectedValuesList());
		for (int i = 0; i < model.size(); i++)
		{
			MapObjectEntry entry = model.get(i);
			if (entry.mapObject.getMapIdentifier().isMapShown() != selected.contains(entry))
			{
				entry.mapObject.getMapIdentifier().setMapShown(selected.contains(entry));
				project.setModified(true);
			}
		}
		// Always succeeds.
		return true;
	}
}
