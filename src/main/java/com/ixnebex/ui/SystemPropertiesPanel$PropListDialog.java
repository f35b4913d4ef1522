package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/** The System Properties page's list of all properties as text, one "name=value" a line; Close hides it. */
class SystemPropertiesPanel$PropListDialog extends RmaJDialog
{
	SystemPropertiesPanel$PropListDialog(Component parent)
	{
		super(javax.swing.SwingUtilities.windowForComponent(parent), "System Properties", true);
		StringWriter list = new StringWriter();
		System.getProperties().list(new PrintWriter(list));
		JTextArea text = new JTextArea(list.toString(), 20, 60);
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(256);
		buttons.addCmdPanelListener(new PropListDialogButtonListener(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}
}
