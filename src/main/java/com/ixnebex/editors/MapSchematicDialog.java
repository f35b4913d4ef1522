/*
 * Base for dialogs tied to one map window. setMapSchematic moves a single internal-frame listener
 * from the old window to the new one, and windowClosing detaches that listener and hides the
 * dialog.
 */
package com.ixnebex.editors;

import java.awt.Window;

import com.ixnebex.client.MapSchematic;

import rma.swing.RmaJDialog;

/**
 * A dialog that works on one map window: it closes when that window closes.
 */
public class MapSchematicDialog extends RmaJDialog
{
	private MapSchematic schematic;
	/**
	 * One listener serves the dialog's whole life, so it can be removed from a window using the
	 * same reference it was added with.
	 */
	private final MapSchematicDialogFrameListener frameListener = new MapSchematicDialogFrameListener(this);

	public MapSchematicDialog(Window owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public MapSchematic getMapSchematic()
	{
		return schematic;
	}

	/** Works on the map window given from now on, and closes when it closes. */
	public void setMapSchematic(MapSchematic newSchematic)
	{
		// Detaching from the old window first means at most one window ever holds the listener.
		if (schematic != null)
			schematic.removeInternalFrameListener(frameListener);
		schematic = newSchematic;
		if (schematic != null)
			schematic.addInternalFrameListener(frameListener);
	}

	/** The map window closed, or the dialog is closing: it lets go of the window and hides. */
	public void windowClosing()
	{
		setMapSchematic(null);
		setVisible(false);
	}
}
