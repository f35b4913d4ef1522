/*
 * Forwards combo box selections to the sample dialog.
 */
package com.ixnebex.examples;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tells the sample dialog when a new combo box item is selected.
 */
class ComboBoxItemListener implements ItemListener
{
	private final SampleDialog dialog;

	ComboBoxItemListener(SampleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// A change of selection also fires DESELECTED for the old item; reacting only to SELECTED
		// makes one call per change.
		if (e.getStateChange() == ItemEvent.SELECTED)
			dialog.comboBoxChangedAction();
	}
}
