package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A page that lists the Java system properties the program runs with; nothing on it is edited.
 */
public class SystemPropertiesPanel extends PropertiesPage
{
	private final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Property", "Value"}, 0)
	{
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public SystemPropertiesPanel(CommandManager manager)
	{
		super(new BorderLayout());
		setCommandManager(manager);
		add(new JScrollPane(new JTable(_model)), BorderLayout.CENTER);
	}

	@Override
	public void fillPanel(Project project)
	{
		_model.setRowCount(0);
		Properties props = System.getProperties();
		for (String key : new TreeSet<String>(props.stringPropertyNames()))
			_model.addRow(new Object[] {key, props.getProperty(key)});
	}

	@Override
	public boolean savePanel(Project project)
	{
		return true;
	}

	@Override
	public String getTabName()
	{
		return "System Properties";
	}
}
