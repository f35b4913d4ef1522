package com.ixnebex.editors;

import com.ixnebex.client.BrowserI18n;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJDialog;

/**
 * Asks which of the imported columns holds the dates and which the values, where the first row
 * has no date. Modal: the constructor shows it and returns once it is closed; closing the window
 * counts as Cancel.
 */
public class AskForDataColumnsDialog extends RmaJDialog
{
	boolean _canceled = true;
	private final JComboBox<String> _dateColumn;
	private final JComboBox<String> _valueColumn;

	public AskForDataColumnsDialog(Frame parent, String[] columnLabels)
	{
		super(parent, true);
		setTitle(BrowserI18n.getI18n("AskForDataColumnsDialog.Title").getText());
		_dateColumn = new JComboBox<String>(columnLabels);
		_valueColumn = new JComboBox<String>(columnLabels);
		_valueColumn.setSelectedIndex(columnLabels.length > 1 ? 1 : 0);

		JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		form.add(new JLabel(BrowserI18n.getI18n("AskForDataColumnsDialog.DateColumn").getText()));
		form.add(_dateColumn);
		form.add(new JLabel(BrowserI18n.getI18n("AskForDataColumnsDialog.ValueColumn").getText()));
		form.add(_valueColumn);
		getContentPane().add(new JLabel(BrowserI18n.getI18n("AskForDataColumnsDialog.Message").getText()), BorderLayout.NORTH);
		getContentPane().add(form, BorderLayout.CENTER);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		buttons.addCmdPanelListener(new AskForDataColumnsDialogButtonListener(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/** Accepts the form where the date and value columns differ. */
	boolean saveForm()
	{
		if (_dateColumn.getSelectedIndex() == _valueColumn.getSelectedIndex())
		{
			JOptionPane.showMessageDialog(this, BrowserI18n.getI18n("AskForDataColumnsDialog.SameColumns").getText(), getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	/** The index of the column chosen as the dates. */
	public int getDateColumn()
	{
		return _dateColumn.getSelectedIndex();
	}
}
