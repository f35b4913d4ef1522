/*
 * Non-modal dialog that lists the projects of the project library. setVisible(true) rebuilds the
 * tabs: it reads the library folder from the preferences and makes a TableTab for each .lib file
 * there. Each TableTab reads its file line by line into table rows. Each tab also keeps its
 * selector, so the tab's mouse listener can reach the selector.
 */
package com.ixnebex.editors;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import com.ixnebex.client.Browser;
import com.ixnebex.io.RmaFile;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJTable;

/**
 * The projects of the project library: each application's list, the file "&lt;title&gt;.lib" in
 * the library folder (the Project Library options page sets it; projects are added as they are
 * saved), is a tab of rows project, application, folder. A double-click opens the project; Close
 * hides the selector.
 */
public class ProjectSelector extends JDialog
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final JLabel message = new JLabel(" ");

	public ProjectSelector(Frame owner)
	{
		super(owner, "Project Selector", false);
		getContentPane().add(message, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
		buttons.addCmdPanelListener(new ProjectSelectorButtonListener(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(600, 400);
		setLocationRelativeTo(owner);
	}

	/** Reads the library again each time the selector shows. */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
			fillTabs();
		super.setVisible(visible);
	}

	private void fillTabs()
	{
		// The old tabs are removed first, so each show reflects the library as it is now.
		tabs.removeAll();
		String folder = Browser.getBrowserFrame().getPreferences().getNode("library").get("folder", null);
		// listFiles returns null when the folder does not exist or is not a directory, which ends
		// the fill with no tabs.
		File[] libs = folder == null ? null : new File(folder).listFiles((dir, name) -> name.endsWith(".lib"));
		message.setText(folder == null ? "No project library folder is set (Options, Project Library)." : folder);
		if (libs == null)
			return;
		// Sorting by path puts the tabs in name order.
		java.util.Arrays.sort(libs);
		for (File lib : libs)
		{
			// The tab title is the file name without .lib; for example "Alpha.lib" gives Alpha.
			String title = lib.getName().substring(0, lib.getName().length() - ".lib".length());
			tabs.addTab(title, new TableTab(this, lib, title));
		}
	}

	/** Opens the project file in the browser, in place of the open project. */
	public void openProject(File file, String className, String classVersion)
	{
		Browser.getBrowserFrame().projectOpen(file.getPath());
	}

	/** One application's projects. */
	static class TableTab extends JPanel
	{
		final ProjectSelector selector;
		/**
		 * No cell can be edited, so a double-click does not start cell editing.
		 */
		private final RmaJTable table = new RmaJTable(this, new String[] {"Project", "Application", "Folder"}) {
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};

		TableTab(ProjectSelector selector, File lib, String title)
		{
			super(new BorderLayout());
			this.selector = selector;
			add(table.getScrollPane(), BorderLayout.CENTER);
			try (BufferedReader in = new BufferedReader(new FileReader(lib)))
			{
				for (String line = in.readLine(); line != null; line = in.readLine())
				{
					// Blank lines are skipped; every other line, trimmed, is taken as a project
					// file path.
					if (line.trim().isEmpty())
						continue;
					File file = new File(line.trim());
					Vector<Object> row = new Vector<Object>();
					row.add(new ProjectFileItem(file));
					// The application column shows the tab title, which is the same for every row.
					row.add(new ClassNamedItem(title, title));
					row.add(file.getParent());
					table.appendRow(row);
				}
			}
			catch (IOException e)
			{
				// A read failure is only printed; rows read before the failure stay in the table.
				System.out.println("ProjectSelector:failed to read " + lib + " " + e);
			}
			table.addMouseListener(new ProjectSelectorTableMouseListener(this));
		}

		/**
		 * Static accessor for the package's listener classes.
		 */
		static JTable tableOf(TableTab tab)
		{
			return tab.table;
		}
	}
}
