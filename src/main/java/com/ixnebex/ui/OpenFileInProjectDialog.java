/*
 * Modal dialog that takes a snapshot of the project's files when it is built and lists their
 * project-relative paths. filterList rebuilds the list from that snapshot each time Enter is
 * pressed in the filter field. The button listener records the outcome with setResult, and the
 * caller reads getSelectedFile after the dialog closes.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.ixnebex.editors.FilesWindow;
import com.ixnebex.model.Project;
import com.ixnebex.util.WildCardMatcher;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Picks one of the project's files by name: the filter (a name part, or a pattern with * and ?)
 * narrows the list on each action; OK takes the selected file, Cancel none.
 */
public class OpenFileInProjectDialog extends RmaJDialog
{
	private final Project project;
	private final List<File> allFiles;
	/**
	 * Holds the File behind each list row, index for index with model.
	 */
	private final List<File> shown = new ArrayList<File>();
	private final DefaultListModel<String> model = new DefaultListModel<String>();
	private final JList<String> list = new JList<String>(model);
	private final JTextField filter = new JTextField(30);
	/**
	 * Starts true, so closing the window without a button counts as Cancel.
	 */
	private boolean canceled = true;

	public OpenFileInProjectDialog(Frame owner, Project project)
	{
		super(owner, "Open File in Project", true);
		this.project = project;
		// Taken once; files added to the project while the dialog is open do not appear.
		allFiles = FilesWindow.projectFiles(project);
		JPanel top = new JPanel(new BorderLayout(5, 0));
		top.add(new JLabel("Filter:"), BorderLayout.WEST);
		top.add(filter, BorderLayout.CENTER);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		buttons.addCmdPanelListener(new OpenFileButtonListener(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		filter.addActionListener(new OpenFileFilterListener(this));
		filterList();
		setSize(450, 400);
		setLocationRelativeTo(owner);
	}

	/** Lists the files whose path in the project matches the filter. */
	void filterList()
	{
		String text = filter.getText().trim();
		// A plain word is wrapped for a contains match, so data becomes *data*; text with * or ?
		// is used as typed; empty text becomes *, which lists every file.
		String pattern = text.isEmpty() ? "*" : text.contains("*") || text.contains("?") ? text : "*" + text + "*";
		WildCardMatcher matcher = new WildCardMatcher(pattern, false);
		// shown and model are cleared and filled together, so row i of the list is always file i
		// of shown.
		shown.clear();
		model.clear();
		for (File file : allFiles)
		{
			String path = project.getRelativePath(file.getAbsolutePath());
			if (matcher.matches(path))
			{
				shown.add(file);
				model.addElement(path);
			}
		}
		if (!shown.isEmpty())
			list.setSelectedIndex(0);
	}

	static void setResult(OpenFileInProjectDialog dialog, boolean canceled)
	{
		dialog.canceled = canceled;
	}

	/** The file chosen with OK; null after Cancel, closing or with no file selected. */
	public File getSelectedFile()
	{
		int index = list.getSelectedIndex();
		return canceled || index < 0 ? null : shown.get(index);
	}
}
