package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * The System Properties page's modal dialog that asks for a property's name and value; OK accepts
 * them, Cancel drops them.
 */
class SystemPropertiesPanel$PropDialog extends RmaJDialog
{
	final JTextField _nameFld = new JTextField(20);
	final JTextField _valueFld = new JTextField(20);
	private boolean _accepted;

	SystemPropertiesPanel$PropDialog(Component parent, SystemPropertiesPanel panel)
	{
		super(javax.swing.SwingUtilities.windowForComponent(parent), "Add System Property", true);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel("Name:"));
		fields.add(_nameFld);
		fields.add(new JLabel("Value:"));
		fields.add(_valueFld);
		fields.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(fields, BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(12);
		buttons.addCmdPanelListener(new PropDialogButtonListener(this, panel));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	boolean isAccepted()
	{
		return _accepted;
	}

	static void setAccepted(SystemPropertiesPanel$PropDialog dialog, boolean accepted)
	{
		dialog._accepted = accepted;
	}
}
