/*
 * Builds a dialog with the default time zone's ID and display name at the top, a two-column table
 * of parameters and scale factors in the middle and a Close button at the bottom. The table is
 * filled only through the UnitsDisplayComponent that getUnitsComponent returns, and getTable lets
 * code in the same package reach the table.
 */
package com.ixnebex.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ixnebex.client.BrowserI18n;

import rma.services.units.UnitsComponent;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/**
 * Shows the display units in use, one row per parameter and its scale factor, and the time zone
 * of this machine. The rows come from a units service, through the UnitsComponent the dialog
 * gives.
 */
public class UnitsTzInfoDialog extends RmaJDialog
{
	private final RmaJTable _table;
	/**
	 * Created by the field initializer, which runs after the superclass constructor but before
	 * _table is assigned, so the component must not use getTable while it is being built.
	 */
	private final UnitsDisplayComponent _unitsComponent = new UnitsDisplayComponent(this);

	public UnitsTzInfoDialog(Window owner)
	{
		super(owner, BrowserI18n.getI18n("UnitsTzInfoDialog.Title").getText(), false);
		_table = new RmaJTable(this, new String[] {BrowserI18n.getI18n("UnitsTzInfoDialog.Parameter").getText(),
				BrowserI18n.getI18n("UnitsTzInfoDialog.ScaleFactor").getText()});
		// The zone is read once, so the label doesn't follow later changes to the default.
		TimeZone tz = TimeZone.getDefault();
		JLabel tzLabel = new JLabel(BrowserI18n.getI18n("UnitsTzInfoDialog.TimeZone").format(tz.getID(), tz.getDisplayName()));
		tzLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JButton close = new JButton(BrowserI18n.getI18n("ToolTipPlotWindow.Close").getText());
		// Close only hides the dialog, so it can be shown again with its rows still in place.
		close.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(tzLabel, BorderLayout.NORTH);
		getContentPane().add(_table.getScrollPane(), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(360, 260);
		setLocationRelativeTo(owner);
	}

	/** What a units service tells of the display units; each scale factor adds a row. */
	public UnitsComponent getUnitsComponent()
	{
		return _unitsComponent;
	}

	static RmaJTable getTable(UnitsTzInfoDialog dialog)
	{
		return dialog._table;
	}
}
