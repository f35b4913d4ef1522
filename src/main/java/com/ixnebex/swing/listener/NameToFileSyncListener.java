/*
 * Mirrors a name field into the last part of a path field. On each insertion or removal in the
 * name's document it replaces everything after the path's last slash or backslash with the name
 * made a file name. Spaces become underscores where they are not allowed.
 */
package com.ixnebex.swing.listener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rma.util.RMAIO;

/**
 * Keeps the last part of a file path field in step with a name field as the name is typed: the
 * name, made a file name, with spaces turned to underscores where spaces are not allowed.
 */
public class NameToFileSyncListener implements DocumentListener
{
	private final JTextField nameField;
	private final JTextField fileField;
	private final boolean allowSpaces;

	public NameToFileSyncListener(JTextField nameField, JTextField fileField, boolean allowSpaces)
	{
		this.nameField = nameField;
		this.fileField = fileField;
		this.allowSpaces = allowSpaces;
	}

	/** Sets the file's name from the name field now. */
	public void updateFile()
	{
		sync();
	}

	private void sync()
	{
		// Runs later on the event thread, after the edit's notification has finished, and reads
		// the name field as it is then.
		SwingUtilities.invokeLater(() -> {
			String name = RMAIO.userNameToFileName(nameField.getText());
			if (!allowSpaces)
				name = name.replace(' ', '_');
			String path = fileField.getText();
			// With no separator, sep is -1 and the whole field becomes the name. For
			// "out/old.dss", "out/" is kept and "old.dss" is replaced, extension included.
			int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
			fileField.setText(path.substring(0, sep + 1) + name);
		});
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		sync();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		sync();
	}

	/**
	 * Attribute changes leave the name's text as it was, so nothing is synced.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
}
