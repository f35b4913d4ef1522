package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A page that lists the Java system properties the program runs with; Add... sets one (PropDialog),
 * List... shows them all as text (PropListDialog).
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
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton addButton = new JButton("Add...");
		addButton.addActionListener(e -> addPropertyAction());
		buttons.add(addButton);
		JButton listButton = new JButton("List...");
		listButton.addActionListener(e -> new SystemPropertiesPanel$PropListDialog(this).setVisible(true));
		buttons.add(listButton);
		add(buttons, BorderLayout.SOUTH);
	}

	/** Asks for a name and value; where the dialog is accepted, sets the property and lists it. */
	void addPropertyAction()
	{
		SystemPropertiesPanel$PropDialog dialog = new SystemPropertiesPanel$PropDialog(this, this);
		dialog.setVisible(true);
		String name = dialog._nameFld.getText().trim();
		if (dialog.isAccepted() && !name.isEmpty())
		{
			System.setProperty(name, dialog._valueFld.getText());
			fillPanel(null);
		}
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
