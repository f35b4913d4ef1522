/*
 * An internal frame that is resizable, closable, maximizable and iconifiable (the four true
 * flags), with unit-system and time-zone hooks that do nothing. An editor that converts its data
 * must override them.
 */
package com.ixnebex.editors;

import javax.swing.JInternalFrame;

/**
 * An editor window on the desktop that shows data in the program's unit system and time zone;
 * the desktop tells it when either changes.
 */
public class DataEditor extends JInternalFrame
{
	public DataEditor(String title)
	{
		super(title, true, true, true, true);
	}

	/** The unit system changed; the given frame is the editor itself. Nothing to convert here. */
	public void updateUnitSystem(JInternalFrame frame)
	{
	}

	/** The time zone changed; the given frame is the editor itself. Nothing to convert here. */
	public void updateTimeZone(JInternalFrame frame)
	{
	}
}
