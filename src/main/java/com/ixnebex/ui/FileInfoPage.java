/*
 * Refills a four-column table on each fillPanel call: the project file first, then one row per
 * manager proxy in list order. Sizes and times come from the file system at fill time, and saving
 * does nothing.
 */
package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A page that lists the open project's files: the project file and each manager's file, with its
 * size and when it was last changed on disk. Nothing on it is edited.
 */
public class FileInfoPage extends PropertiesPage
{
	/**
	 * Overriding isCellEditable makes every cell read-only.
	 */
	private final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Name", "File", "Size (bytes)", "Modified"}, 0)
	{
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public FileInfoPage(CommandManager manager)
	{
		super(new BorderLayout());
		setCommandManager(manager);
		add(new JScrollPane(new JTable(_model)), BorderLayout.CENTER);
	}

	@Override
	public void fillPanel(Project project)
	{
		// Clears old rows so a new fill never appends to the previous one.
		_model.setRowCount(0);
		// A missing or placeholder project gives no rows at all.
		if (project == null || project.isNoProject())
			return;
		addRow(project.getName(), project.getProjectFile());
		for (ManagerProxy proxy : project.getManagerProxyList())
			addRow(proxy.getName(), proxy.getFile());
	}

	private void addRow(String name, File file)
	{
		// A null file gives a row with only the name.
		if (file == null)
			_model.addRow(new Object[] {name, "", "", ""});
		else
			_model.addRow(new Object[] {name, file.getAbsolutePath(), file.exists() ? file.length() : "",
					file.exists() ? new Date(file.lastModified()) : ""});
	}

	@Override
	public boolean savePanel(Project project)
	{
		// There is nothing to save.
		return true;
	}

	@Override
	public String getTabName()
	{
		return "File Info";
	}
}
