/*
 * Non-modal dialog with one tab per file. addFile builds an identifier and an EditorPanel for each
 * file. Each panel's closeAction asks whether to save, removes its tab and disposes the dialog
 * once no tab is left.
 */
package com.ixnebex.editors;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import hec.io.Identifier;

/**
 * One dialog that shows the text of several files, a tab each; closing asks to save each changed
 * one, and the dialog goes once every tab is closed.
 */
public class TabbedTextEditorDialog extends JDialog
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final List<EditorPanel> panels = new ArrayList<EditorPanel>();

	public TabbedTextEditorDialog(Frame owner)
	{
		super(owner, "Text Editor", false);
		getContentPane().add(tabs);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new TabbedTextEditorDialogWindowListener(this));
	}

	/** Adds a tab that shows the file. */
	public void addFile(File file)
	{
		Identifier id = new Identifier(file.getPath());
		id.setFile(file);
		EditorPanel panel = new EditorPanel(id);
		panels.add(panel);
		// The tab shows the file name, with the full path as its tooltip.
		tabs.addTab(file.getName(), null, panel, file.getPath());
	}

	static List getEditorPanels(TabbedTextEditorDialog dialog)
	{
		return dialog.panels;
	}

	/** The text of one file, in a tab. */
	class EditorPanel extends TextEditorPanel
	{
		EditorPanel(Identifier id)
		{
			super(id, true);
		}

		/** Asks to save changes, then closes the tab, and the dialog after its last tab. */
		@Override
		public void closeAction()
		{
			// A panel that has already been removed from the tabs has no parent and is skipped;
			// cancelling the save prompt leaves the tab open.
			if (getParent() == null || !askToSave())
				return;
			tabs.remove(this);
			if (tabs.getTabCount() == 0)
				dispose();
		}
	}
}
