/*
 * Routes the chooser field's browse action to the owning panel's browseAction instead of the
 * field's own.
 */
package com.ixnebex.ui;

/**
 * The file field of a new-object panel; browsing goes through the panel.
 */
class FileTextField extends com.ixnebex.swing.RmaFileChooserField
{
	final GenericNewObjectPanel panel;

	FileTextField(GenericNewObjectPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void browse()
	{
		panel.browseAction();
	}
}
