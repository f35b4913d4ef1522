/*
 * Panel that shows a file's text in a monospaced text area. The constructor gets the file through
 * the file manager, reads it, and only then starts tracking edits. save writes the text back and
 * clears the changed flag. closeAction and askToSave use that flag to prompt before the window
 * goes.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import hec.io.Identifier;

/**
 * Shows the text of the file an identifier names, for reading or, where editable, editing;
 * closing asks to save changes.
 */
public class TextEditorPanel extends JPanel
{
	private final JTextArea text = new JTextArea(30, 80);
	private final RmaFile file;
	/**
	 * Set by any insert or removal after loading, and cleared only by a successful save.
	 */
	private boolean changed;

	public TextEditorPanel(Identifier id, boolean editable)
	{
		super(new BorderLayout());
		// The identifier's file path is used when it has one, and the identifier's path otherwise.
		file = id.getFile() != null ? FileManagerImpl.getFileManager().getFile(id.getFile().getPath())
				: FileManagerImpl.getFileManager().getFile(id.getPath());
		text.setEditable(editable);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(text), BorderLayout.CENTER);
		// The file is read before the listener is added, so loading it does not mark the text as
		// changed.
		read();
		text.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			@Override
			public void insertUpdate(javax.swing.event.DocumentEvent e)
			{
				changed = true;
			}

			@Override
			public void removeUpdate(javax.swing.event.DocumentEvent e)
			{
				changed = true;
			}

			// Attribute changes do not alter plain text, so they are not counted as edits.
			@Override
			public void changedUpdate(javax.swing.event.DocumentEvent e)
			{
			}
		});
	}

	private void read()
	{
		StringBuilder sb = new StringBuilder();
		// A missing file, or no reader, leaves the text area empty.
		BufferedReader in = file.exists() ? file.getBufferedReader() : null;
		if (in == null)
			return;
		try
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
				sb.append(line).append('\n');
			in.close();
		}
		catch (IOException e)
		{
			// A read error is shown as text after the lines read so far.
			sb.append(e);
		}
		text.setText(sb.toString());
		// Moves the caret so the view starts at the top.
		text.setCaretPosition(0);
	}

	/** Writes the text to the file; false where it can't be written. */
	public boolean save()
	{
		BufferedWriter out = file.getBufferedWriter();
		if (out == null)
			return false;
		try
		{
			out.write(text.getText());
			out.close();
			// Cleared only after writing and closing succeed; on failure the text still counts as
			// changed.
			changed = false;
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Closes the window holding the panel, asking first to save changes. */
	public void closeAction()
	{
		Window window = SwingUtilities.getWindowAncestor(this);
		if (!askToSave())
			return;
		// A panel that is in no window only gets the prompt.
		if (window != null)
			window.dispose();
	}

	/** Where the text was changed, asks whether to save it and does; false where the user cancels. */
	protected boolean askToSave()
	{
		// Read-only text, or text with no edits, needs no question.
		if (changed && text.isEditable())
		{
			int answer = JOptionPane.showConfirmDialog(this, "Save changes to " + file.getName() + "?", file.getName(), JOptionPane.YES_NO_CANCEL_OPTION);
			// Cancel, or closing the prompt, keeps the window open; No drops the changes and lets
			// the window close.
			if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
				return false;
			if (answer == JOptionPane.YES_OPTION && !save())
			{
				JOptionPane.showMessageDialog(this, "Could not save " + file.getName() + ".", file.getName(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
}
