/*
 * Modal dialog that edits a colour ramp's minimum and maximum. fillForm keeps the properties
 * object and shows its values. saveForm parses both fields and writes them back, or does nothing
 * when no properties were given. isCanceled reports _canceled.
 */
package com.ixnebex.editors;

import com.ixnebex.animation.map.ValueDisplayProperties;
import com.ixnebex.client.BrowserI18n;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * Modal dialog for the minimum and maximum of a colour ramp. OK stores them in the value display
 * properties; Cancel leaves them as they were.
 */
public class MinMaxDialog extends RmaJDialog
{
	private final JTextField _minFld = new JTextField(10);
	private final JTextField _maxFld = new JTextField(10);
	private ValueDisplayProperties _properties;
	boolean _canceled;

	public MinMaxDialog(Dialog parent, ValueDisplayProperties properties)
	{
		super(parent, true);
		setTitle(BrowserI18n.getI18n("MinMaxDialog.Title").getText());
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = RmaInsets.INSETS5505;
		gc.anchor = GridBagConstraints.WEST;
		gc.gridy = 0;
		getContentPane().add(BrowserI18n.getI18n("MinMaxDialog.MinLabel").createJLabel(), gc);
		getContentPane().add(_minFld, gc);
		gc.gridy = 1;
		getContentPane().add(BrowserI18n.getI18n("MinMaxDialog.MaxLabel").createJLabel(), gc);
		getContentPane().add(_maxFld, gc);
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		cmdPanel.addCmdPanelListener(new MinMaxDialogButtonListener(this));
		gc.gridy = 2;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.EAST;
		getContentPane().add(cmdPanel, gc);
		fillForm(properties);
		pack();
		setLocationRelativeTo(parent);
	}

	public void fillForm(ValueDisplayProperties properties)
	{
		// with no set (the chooser's Default) the fields stay empty and OK stores nothing
		_properties = properties;
		// String.valueOf gives the double in Java's form, for example 12.5 or 1.0E7, which
		// parseDouble reads back.
		_minFld.setText(properties == null ? "" : String.valueOf(properties.getMin()));
		_maxFld.setText(properties == null ? "" : String.valueOf(properties.getMax()));
	}

	/**
	 * Stores the typed minimum and maximum; a value that is no number is reported and the dialog
	 * stays open.
	 */
	protected void saveForm()
	{
		// With no properties there is nothing to store, so OK changes nothing.
		if (_properties == null)
			return;
		double min;
		double max;
		try
		{
			// Both fields are parsed before either setter runs, so a bad maximum also leaves the
			// minimum unchanged. Surrounding spaces are trimmed; for example " 3 " gives 3.0.
			min = Double.parseDouble(_minFld.getText().trim());
			max = Double.parseDouble(_maxFld.getText().trim());
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			// The exception is rethrown after the message, so the caller sees the failure.
			throw e;
		}
		_properties.setMin(min);
		_properties.setMax(max);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}
}
