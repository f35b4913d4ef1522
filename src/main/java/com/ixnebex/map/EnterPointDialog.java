/*
 * A modal dialog with easting and northing fields and OK and Cancel buttons. The caller shows it,
 * reads isCanceled once it hides, and then takes getPoint, which parses the two fields on each
 * call.
 */
package com.ixnebex.map;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import hec.map.WorldPt;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTextField;

/**
 * Asks for a point to find on the map, by its easting and northing.
 */
public class EnterPointDialog extends RmaJDialog implements ButtonCmdPanelListener
{
	private final RmaJTextField easting = new RmaJTextField(15);
	private final RmaJTextField northing = new RmaJTextField(15);
	/**
	 * Starts true, so closing the window without OK counts as cancelled.
	 */
	private boolean canceled = true;

	public EnterPointDialog(Frame owner, WorldPt last)
	{
		// Both public constructors cast to Window to reach the shared private one.
		this((Window) owner, last);
	}

	public EnterPointDialog(Dialog owner, WorldPt last)
	{
		this((Window) owner, last);
	}

	private EnterPointDialog(Window owner, WorldPt last)
	{
		super(owner, "Find Point", true);
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = RmaInsets.INSETS5505;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		getContentPane().add(new JLabel("Easting:"), c);
		getContentPane().add(easting, c);
		c.gridy = 1;
		getContentPane().add(new JLabel("Northing:"), c);
		getContentPane().add(northing, c);
		// A valid earlier point fills the fields in; otherwise they start empty.
		if (last != null && last.isValid())
		{
			easting.setText(Double.toString(last.e));
			northing.setText(Double.toString(last.n));
		}
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID);
		buttons.addCmdPanelListener(this);
		c.gridy = 2;
		c.gridwidth = 2;
		getContentPane().add(buttons, c);
		registerEnterKey(true);
		registerEscapeKey(true);
		pack();
		setLocationRelativeTo(owner);
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// Any button other than OK cancels; hiding the modal dialog returns control to the caller.
		canceled = e.getID() != ButtonCmdPanel.OK_BUTTON_ID;
		setVisible(false);
	}

	public boolean isCanceled()
	{
		return canceled;
	}

	/** The point typed, not valid where either number is missing. */
	public WorldPt getPoint()
	{
		WorldPt pt = new WorldPt();
		try
		{
			// Trimmed first, so surrounding spaces still parse; an empty field throws and marks
			// the point invalid.
			pt.init(Double.parseDouble(easting.getText().trim()), Double.parseDouble(northing.getText().trim()));
		}
		catch (NumberFormatException e)
		{
			pt.setInvalid();
		}
		return pt;
	}
}
