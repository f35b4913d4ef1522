/*
 * A non-modal window over the browser frame listing every file under the current project's folder,
 * recursively and sorted, shown by path relative to the project. The list is rebuilt on each show
 * and, through a static project listener, whenever a project opens or closes. files and the list
 * model are filled together so a list index picks the File at the same index; Open and
 * double-click both go through openSelected to openFile, which picks the editor by file extension.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.BrowserProject;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.model.Project;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Lists the files in the open project's folder; Open, or a double-click, opens the selected file
 * in the editor the project sets for its type. Without a project it says so.
 */
public class FilesWindow extends JDialog
{
	private final DefaultListModel<String> model = new DefaultListModel<String>();
	private final JList<String> list = new JList<String>(model);
	private final JLabel message = new JLabel(" ");
	/**
	 * Parallel to model: row i of the list is files.get(i).
	 */
	private List<File> files = new ArrayList<File>();

	public FilesWindow()
	{
		super(Browser.getBrowserFrame(), BrowserI18n.getI18n("FilesWindow.Action").getText(), false);
		getContentPane().add(message, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OPEN_BUTTON_ID | ButtonCmdPanel.CLOSE_BUTTON_ID);
		// Any button other than Open only hides the window, so it can be shown again.
		buttons.addCmdPanelListener((ButtonCmdPanelListener) e -> {
			if (e.getID() == ButtonCmdPanel.OPEN_BUTTON_ID)
				openSelected();
			else
				setVisible(false);
		});
		getContentPane().add(buttons, BorderLayout.SOUTH);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					openSelected();
			}
		});
		// Registered on Project statically and not removed anywhere in this class.
		Project.addStaticProjectListener(new ProjectListenerAdapter() {
			@Override
			public void projectOpened(ProjectEvent event)
			{
				// The refill is posted to the event thread rather than run inside the listener.
				SwingUtilities.invokeLater(FilesWindow.this::fillList);
			}

			@Override
			public void projectClosed(ProjectEvent event)
			{
				SwingUtilities.invokeLater(FilesWindow.this::fillList);
			}
		});
		setSize(400, 450);
		setLocationRelativeTo(getOwner());
	}

	/** Lists the files again each time the window shows. */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
			fillList();
		super.setVisible(visible);
	}

	private void fillList()
	{
		Project project = Project.getCurrentProject();
		// A project marked as no project counts as none.
		boolean open = project != null && !project.isNoProject();
		files = open ? projectFiles(project) : new ArrayList<File>();
		model.clear();
		for (File file : files)
			model.addElement(project.getRelativePath(file.getAbsolutePath()));
		message.setText(open ? project.getProjectDirectory() : BrowserI18n.getI18n("FilesWindow.NoProject").getText());
	}

	private void openSelected()
	{
		int index = list.getSelectedIndex();
		// The index is -1 when nothing is selected, and then nothing opens.
		if (index >= 0)
			openFile(files.get(index));
	}

	/** The files in the project's folder and the folders under it, by path. */
	public static List<File> projectFiles(Project project)
	{
		List<File> found = new ArrayList<File>();
		// A project without a folder gives an empty list.
		if (project.getProjectDirectory() != null)
			addFiles(new File(project.getProjectDirectory()), found);
		// File sorts by its abstract path, so a/b.txt comes before a/c.txt.
		Collections.sort(found);
		return found;
	}

	private static void addFiles(File dir, List<File> found)
	{
		// listFiles returns null for a path that is not a readable directory, which ends that
		// branch of the recursion.
		File[] children = dir.listFiles();
		if (children == null)
			return;
		for (File child : children)
		{
			if (child.isDirectory())
				addFiles(child, found);
			else
				found.add(child);
		}
	}

	/** Opens the file in the editor the project sets for its type, the text editor by default. */
	public static void openFile(File file)
	{
		String name = file.getName();
		// The extension is the text after the last dot: "report.txt" gives "txt", "archive.tar.gz"
		// gives "gz", and a name with no dot gives the whole name.
		ProjectEditor editor = BrowserProject.getEditorForFileType(name.substring(name.lastIndexOf('.') + 1));
		// When no editor is found for the type, nothing happens.
		if (editor != null)
			editor.openFile(file);
	}
}
