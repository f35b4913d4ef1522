/*
 * Dialog for choosing which project maps the active map window shows. Each time the dialog shows,
 * setVisible binds it to the active map window, and MapsPanel.fill rebuilds the map list and the
 * page tabs. applyAction then changes that window's maps and saves the pages. Closing by the
 * window button or by Escape goes through closeDialog to windowClosing, which detaches the dialog
 * from the map window.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.factories.MapPropertiesPageFactory;
import com.ixnebex.model.Project;

import hec.map.MapGlyph;
import hec.map.MapObject;

import rma.swing.ButtonCmdPanel;

/**
 * The maps of the project, with those the active map window shows selected: OK shows the
 * selected ones in that window and takes the others out, with the map pages' changes applied
 * too; Cancel hides. The dialog can stay on top of the other windows.
 */
public class MapsDialog extends MapSchematicDialog
{
	private final MapsPanel mapsPanel = new MapsPanel();
	private final JCheckBox alwaysOnTopCheck = new JCheckBox(BrowserI18n.getI18n("MapsDialog.AlwaysOnTop").getText(), true);

	public MapsDialog()
	{
		super(Browser.getBrowserFrame(), BrowserI18n.getI18n("MapsDialog.Title").getText(), false);
		// Window closing is routed through closeDialog, so the map-window listener is removed
		// rather than the window only being hidden.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			@Override
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				closeDialog();
			}
		});
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		buttons.addCmdPanelListener(new MapsDialogButtonListener(this));
		alwaysOnTopCheck.addActionListener(new MapsDialogAlwaysOnTopListener(this));
		getRootPane().registerKeyboardAction(new MapsDialogCloseListener(this), javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
				javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel south = new JPanel(new BorderLayout());
		south.add(alwaysOnTopCheck, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		getContentPane().add(mapsPanel, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(420, 360);
		// Applies the check box's initial ticked state, so the dialog starts on top.
		alwaysOnTopAction();
	}

	/** Fills the dialog from the project and the active map window as it shows. */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Rebinding on every show means the dialog works on whichever window is active at that
			// moment.
			setMapSchematic(Browser.getBrowserFrame().getActiveMapWindow());
			mapsPanel.fill();
		}
		super.setVisible(visible);
	}

	/** Keeps the dialog above the other windows while the check box is ticked. */
	void alwaysOnTopAction()
	{
		setAlwaysOnTop(alwaysOnTopCheck.isSelected());
	}

	void closeDialog()
	{
		windowClosing();
	}

	static MapsPanel mapsPanelOf(MapsDialog dialog)
	{
		return dialog.mapsPanel;
	}

	/** The list of the project's maps, then a tab for each map page. */
	class MapsPanel extends JTabbedPane
	{
		private final JList<MapObject> mapList = new JList<MapObject>();
		private final JLabel windowLabel = new JLabel();
		/**
		 * These are the pages made by the latest fill, and applyAction saves them, so fill has to
		 * run before apply.
		 */
		private List<PropertiesPage> pages = new ArrayList<PropertiesPage>();

		MapsPanel()
		{
			mapList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			JPanel panel = new JPanel(new BorderLayout(5, 5));
			panel.add(windowLabel, BorderLayout.NORTH);
			panel.add(new JScrollPane(mapList), BorderLayout.CENTER);
			addTab(BrowserI18n.getI18n("MapsDialog.WindowTab").getText(), panel);
		}

		void fill()
		{
			Project project = Project.getCurrentProject();
			MapSchematic schematic = getMapSchematic();
			List<MapObject> maps = project.getMaps();
			// Row i of the list is maps.get(i); the selection loop below relies on this.
			mapList.setListData(maps.toArray(new MapObject[0]));
			// A space rather than an empty string keeps the label at its normal height when no
			// window is bound.
			windowLabel.setText(schematic == null ? " " : schematic.getTitle());
			for (int i = 0; i < maps.size(); i++)
			{
				if (schematic != null && schematic.containsMapObject(maps.get(i)))
					mapList.addSelectionInterval(i, i);
			}
			// Only the maps tab is kept, so showing the dialog again does not add a second set of
			// page tabs.
			while (getTabCount() > 1)
				removeTabAt(1);
			pages = MapPropertiesPageFactory.getPages(CommandManager.getInstance());
			for (PropertiesPage page : pages)
			{
				page.fillPanel(project);
				addTab(page.getTabName(), page);
			}
		}

		/** Shows the selected maps in the map window, takes the others out, and saves the pages. */
		void applyAction()
		{
			Project project = Project.getCurrentProject();
			MapSchematic schematic = getMapSchematic();
			if (schematic != null)
			{
				List<MapObject> selected = mapList.getSelectedValuesList();
				// The loop walks a copy, so removing maps from the panel cannot disturb it. Only
				// glyphs whose map is a MapObject are taken out; other maps on the panel stay.
				for (MapGlyph glyph : new ArrayList<MapGlyph>(schematic.getMapPanel().managerGlyphList()))
				{
					if (glyph.getMap() instanceof MapObject && !selected.contains(glyph.getMap()))
						schematic.getMapPanel().removeManagerMap(glyph.getMap());
				}
				for (MapObject map : selected)
					schematic.appendMap(map);
				// Extents are recomputed once, after all additions and removals.
				schematic.getMapPanel().updateExtents();
				Browser.getBrowserFrame().updateActiveNodes(schematic);
			}
			// The pages are saved even when no map window is bound.
			for (PropertiesPage page : pages)
				page.savePanel(project);
		}
	}
}
