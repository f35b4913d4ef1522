/*
 * Opens the field's date selector dialog on every click, single or double, through the field given
 * at construction.
 */
package com.ixnebex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the date field opens its date selector dialog.
 */
class DateSelectorTextFieldMouseListener extends MouseAdapter
{
	final DateSelectorTextField field;

	DateSelectorTextFieldMouseListener(DateSelectorTextField field)
	{
		this.field = field;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		field.displaySelectorDialog();
	}
}
