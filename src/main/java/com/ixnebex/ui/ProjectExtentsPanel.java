/*
 * Properties page that edits a project's map extents and coordinate system. fillPanel copies the
 * project's values into the four fields, the check box and the held system; savePanel writes them
 * back and has every open map window update its extents. The buttons work through listener
 * classes, and setCoordinateReferenceSystem keeps the held system and its label in step.
 */
package com.ixnebex.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.ui.DialogDisplayer;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDoubleField;

/**
 * The Project Properties page of the project's map extents (west, north, east, south, and
 * whether maps grow past them to hold every map) and its coordinate system. Current copies the
 * active map window's extents.
 */
public class ProjectExtentsPanel extends PropertiesPage
{
	/**
	 * These fields are package-level so that the button listeners can read and set them.
	 */
	final RmaJDoubleField _txtExtWest = new RmaJDoubleField();
	final RmaJDoubleField _txtExtNorth = new RmaJDoubleField();
	final RmaJDoubleField _txtExtEast = new RmaJDoubleField();
	final RmaJDoubleField _txtExtSouth = new RmaJDoubleField();
	final RmaJCheckBox _chkGrowToExtents = new RmaJCheckBox(BrowserI18n.getI18n("ProjectExtents.GrowToExtents").getText());
	final JButton _btnCurrent = new JButton(BrowserI18n.getI18n("ProjectExtents.Current").getText());
	final JButton _btnCoordSystem = new JButton(BrowserI18n.getI18n("ProjectExtents.CoordinateSystem").getText());
	private final JLabel _lblCoordSystem = new JLabel();
	/**
	 * Held apart from any field; savePanel writes this value, which may be null.
	 */
	CoordinateReferenceSystem _coordSys;

	public ProjectExtentsPanel(CommandManager commandManager)
	{
		super(new GridBagLayout());
		setCommandManager(commandManager);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 0, 5);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Labels and fields pair up by index: row 0 is West, 1 North, 2 East, 3 South, each with
		// its label in column 0 and its field in column 1, the only column that takes extra width.
		String[] labels = {"ProjectExtents.West", "ProjectExtents.North", "ProjectExtents.East", "ProjectExtents.South"};
		RmaJDoubleField[] fields = {_txtExtWest, _txtExtNorth, _txtExtEast, _txtExtSouth};
		for (int i = 0; i < fields.length; i++)
		{
			c.gridy = i;
			c.gridx = 0;
			c.weightx = 0;
			add(new JLabel(BrowserI18n.getI18n(labels[i]).getText()), c);
			c.gridx = 1;
			c.weightx = 1;
			fields[i].setColumns(14);
			add(fields[i], c);
		}
		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 0;
		add(_btnCurrent, c);
		c.gridx = 0;
		c.gridy = 4;
		// The check box spans all three columns of row 4; row 5 has the label across two columns
		// and the button in column 2.
		c.gridwidth = 3;
		add(_chkGrowToExtents, c);
		c.gridy = 5;
		c.gridwidth = 2;
		add(_lblCoordSystem, c);
		c.gridx = 2;
		c.gridwidth = 1;
		add(_btnCoordSystem, c);
		c.gridy = 6;
		// An empty label on row 6 takes all the vertical weight and pushes the rows to the top.
		c.weighty = 1;
		add(new JLabel(), c);
		_btnCurrent.addActionListener(new ProjectExtentsCurrentListener(this));
		_btnCoordSystem.addActionListener(new ProjectExtentsCoordButtonListener(this));
		// Current is enabled only when the main window exists and has a map panel at the moment
		// the page is built.
		_btnCurrent.setEnabled(Browser.getBrowserFrame() != null && Browser.getBrowserFrame().getMapPanel() != null);
	}

	@Override
	public String getTabName()
	{
		return BrowserI18n.getI18n("ProjectExtents.TabName").getText();
	}

	@Override
	public void fillPanel(Project project)
	{
		WorldRect extents = project.getExtents();
		_txtExtWest.setValue(extents.w);
		_txtExtNorth.setValue(extents.n);
		_txtExtEast.setValue(extents.e);
		_txtExtSouth.setValue(extents.s);
		_chkGrowToExtents.setSelected(project.getGrowToExtents());
		setCoordinateReferenceSystem(project.getCoordinateReferenceSystem());
	}

	/** Gives the project the extents, the grow flag and the coordinate system, and redraws the map windows. */
	@Override
	public boolean savePanel(Project project)
	{
		// Arguments in west, north, east, south order, the same order the fields are laid out in.
		project.setExtents(new WorldRect(_txtExtWest.getValue(), _txtExtNorth.getValue(), _txtExtEast.getValue(), _txtExtSouth.getValue()));
		project.setGrowToExtents(_chkGrowToExtents.isSelected());
		project.setCoordinateReferenceSystem(_coordSys);
		if (Browser.getBrowserFrame() != null)
		{
			for (MapSchematic schematic : Browser.getBrowserFrame().getMapSchematicList())
				schematic.getMapPanel().updateExtents();
		}
		return true;
	}

	/** Asks for the coordinate system the extents are given in. */
	void showCoordinateSystemDialog(ActionEvent evt)
	{
		// Opened over this page's window on the held system; the result goes to a
		// ProjectExtentsCrsListener built on this page.
		DialogDisplayer.displayDialog(SwingUtilities.getWindowAncestor(this), null, true, _coordSys, new ProjectExtentsCrsListener(this));
	}

	void setCoordinateReferenceSystem(CoordinateReferenceSystem crs)
	{
		_coordSys = crs;
		// A null system shows as - in the label.
		_lblCoordSystem.setText(BrowserI18n.getI18n("ProjectExtents.CoordinateSystemLabel").format(crs == null ? "-" : crs.getName()));
	}
}
