/*
 * Holds a MapSchematic's map panel in a top-level frame while the schematic hides on the desktop.
 * It takes its title and size from the schematic and keeps no map state of its own: getMapPanel
 * always asks the schematic. The menu item and windowClosingAction both lead to reattachAction,
 * which hands the panel back through MapSchematic.reattach and then disposes this frame. The
 * static getters give helper classes the frame and its schematic.
 */
package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import com.ixnebex.ui.RmaMapPanel;

/**
 * A map window detached from the desktop: a window of its own that holds the map panel of a
 * desktop map window until it is put back (or closed).
 */
public class MapWindowImpl extends JFrame implements MapWindow
{
	private final MapSchematic schematic;

	public MapWindowImpl(MapSchematic schematic)
	{
		super(schematic.getTitle());
		this.schematic = schematic;
		// The close button does not dispose the frame on its own, so the panel cannot vanish with
		// it. windowClosingAction reattaches instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().add(schematic.getMapPanel(), BorderLayout.CENTER);
		// Opens at the desktop window's size, centred on the browser frame.
		setSize(schematic.getSize());
		setLocationRelativeTo(Browser.getBrowserFrame());
		addWindowListener(new MapWindowAdapter(this));
		// its menu puts the map back in its desktop window
		javax.swing.JMenuBar bar = new javax.swing.JMenuBar();
		javax.swing.JMenuItem reattach = BrowserI18n.getI18n("MapSchematic.Action.Reattach").createMenuItem();
		reattach.addActionListener(new ReattachActionListener(this));
		bar.add(reattach);
		setJMenuBar(bar);
	}

	@Override
	public RmaMapPanel getMapPanel()
	{
		return schematic.getMapPanel();
	}

	/** Puts the map back in its desktop window. */
	public void reattachAction()
	{
		// The panel leaves this frame before reattach adds it to the internal frame.
		getContentPane().remove(schematic.getMapPanel());
		SwingUtilities.invokeLater(new HideWindowTask(this));
		schematic.reattach();
		// Disposed only once the panel is back, so the map always has a window.
		dispose();
	}

	public void windowClosingAction()
	{
		reattachAction();
	}

	static Window getOuterWindow(MapWindowImpl window)
	{
		return window;
	}

	static JInternalFrame getInternalFrame(MapWindowImpl window)
	{
		return window.schematic;
	}
}
