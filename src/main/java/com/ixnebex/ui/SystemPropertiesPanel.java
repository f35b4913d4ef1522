/*
 * Shows System.getProperties in a read-only table that fillPanel refills, sorted by key. Add...
 * opens a modal PropDialog, and once it closes addPropertyAction reads its fields and accepted
 * flag, sets the property and refills the table. List... shows Properties.list output in a
 * PropListDialog. Nothing is stored per project: fillPanel ignores its argument, and savePanel has
 * nothing left to do because properties take effect when set.
 */
package com.ixnebex.ui;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * A page that lists the Java system properties the program runs with; Add... sets one (PropDialog),
 * List... shows them all as text (PropListDialog).
 */
public class SystemPropertiesPanel extends PropertiesPage
{
	/**
	 * Every cell is read-only; a property changes only through Add....
	 */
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
		listButton.addActionListener(e -> new PropListDialog(this).setVisible(true));
		buttons.add(listButton);
		add(buttons, BorderLayout.SOUTH);
	}

	/** Asks for a name and value; where the dialog is accepted, sets the property and lists it. */
	void addPropertyAction()
	{
		PropDialog dialog = new PropDialog(this, this);
		dialog.setVisible(true);
		// The dialog is modal, so setVisible returns only after it closes, and its fields can be
		// read here.
		String name = dialog._nameFld.getText().trim();
		// A blank or all-space name is ignored even when OK was pressed. The name is trimmed but
		// the value is kept as typed.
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
		// The TreeSet sorts the keys alphabetically. stringPropertyNames skips any entry whose key
		// or value is not a String.
		for (String key : new TreeSet<String>(props.stringPropertyNames()))
			_model.addRow(new Object[] {key, props.getProperty(key)});
	}

	@Override
	public boolean savePanel(Project project)
	{
		// Properties are set as soon as they are added, so saving always succeeds with nothing to
		// write.
		return true;
	}

	@Override
	public String getTabName()
	{
		return "System Properties";
	}

	/**
	 * The System Properties page's modal dialog that asks for a property's name and value; OK accepts
	 * them, Cancel drops them.
	 */
	static class PropDialog extends RmaJDialog
	{
		final JTextField _nameFld = new JTextField(20);
		final JTextField _valueFld = new JTextField(20);
		/**
		 * Stays false unless setAccepted sets it, so the dialog counts as canceled when closed in
		 * any other way.
		 */
		private boolean _accepted;

		PropDialog(Component parent, SystemPropertiesPanel panel)
		{
			super(javax.swing.SwingUtilities.windowForComponent(parent), "Add System Property", true);
			JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
			fields.add(new JLabel("Name:"));
			fields.add(_nameFld);
			fields.add(new JLabel("Value:"));
			fields.add(_valueFld);
			fields.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
			getContentPane().add(fields, BorderLayout.CENTER);
			ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
			buttons.addCmdPanelListener(new PropDialogButtonListener(this, panel));
			getContentPane().add(buttons, BorderLayout.SOUTH);
			pack();
			setLocationRelativeTo(parent);
		}

		boolean isAccepted()
		{
			return _accepted;
		}

		/**
		 * Static and package-visible so that the dialog's button listener can record the answer.
		 */
		static void setAccepted(PropDialog dialog, boolean accepted)
		{
			dialog._accepted = accepted;
		}
	}

	/** The System Properties page's list of all properties as text, one "name=value" a line; Close hides it. */
	static class PropListDialog extends RmaJDialog
	{
		PropListDialog(Component parent)
		{
			super(javax.swing.SwingUtilities.windowForComponent(parent), "System Properties", true);
			StringWriter list = new StringWriter();
			// Properties.list writes a heading line first and cuts values longer than 40
			// characters to 37 followed by "...". A 50-character path therefore shows as its first
			// 37 characters and "...".
			System.getProperties().list(new PrintWriter(list));
			// 20 rows by 60 columns sets the size that pack gives the dialog.
			JTextArea text = new JTextArea(list.toString(), 20, 60);
			text.setEditable(false);
			getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
			ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
			buttons.addCmdPanelListener(new PropListDialogButtonListener(this));
			getContentPane().add(buttons, BorderLayout.SOUTH);
			pack();
			setLocationRelativeTo(parent);
		}
	}
}
