/*
 * Options page with one colour button per message kind. KEYS, DEFAULTS and LABELS are parallel
 * arrays indexed together, so they must stay the same length. fillPanel reads each colour from the
 * preferences node, falling back to a named default. savePanel writes each button's colour back as
 * red, green and blue numbers. The node is looked up afresh through the browser frame on every
 * access, so the frame must exist when the page is filled or saved.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.model.Project;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.prefs.Preferences;

import rma.swing.RmaColor;
import rma.swing.RmaInsets;
import rma.swing.RmaJColorButton;

/**
 * Options page of the colours of compute messages: normal, warning and error. They are kept in
 * the preferences node "ComputeMessages" that ComputeMessageListener reads.
 */
public class ComputeMessageColorPage extends PropertiesPage
{
	private static final String[] KEYS = {"NormalMessage", "WarningMessage", "ErrorMessage"};
	private static final String[] DEFAULTS = {"black", "orange", "red"};
	private static final String[] LABELS = {"NormalLabel", "WarningLabel", "ErrorLabel"};
	/**
	 * One button per key, at the same index.
	 */
	private final RmaJColorButton[] _buttons = new RmaJColorButton[KEYS.length];

	public ComputeMessageColorPage(CommandManager cmdMgr)
	{
		super(new GridBagLayout());
		setCommandManager(cmdMgr);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = RmaInsets.INSETS5505;
		for (int i = 0; i < KEYS.length; i++)
		{
			// Black until fillPanel sets the stored colour.
			_buttons[i] = new RmaJColorButton(Color.BLACK);
			gbc.gridy = i;
			gbc.gridx = 0;
			gbc.weightx = 0.0;
			// Only the last row takes spare height, which pushes all rows to the top.
			gbc.weighty = i == KEYS.length - 1 ? 1.0 : 0.0;
			add(BrowserI18n.getI18n("ComputeMessageColorPage." + LABELS[i]).createJLabel(), gbc);
			gbc.gridx = 1;
			gbc.weightx = 1.0;
			add(_buttons[i], gbc);
		}
	}

	private static Preferences node()
	{
		// Relies on the browser frame existing; this is called once per key rather than cached.
		return Browser.getBrowserFrame().getPreferences().getNode("ComputeMessages");
	}

	@Override
	public void fillPanel(Project project)
	{
		// A missing key yields the default name, which parseColorString turns into a colour.
		for (int i = 0; i < KEYS.length; i++)
			_buttons[i].setColor(RmaColor.parseColorString(node().get(KEYS[i], DEFAULTS[i])));
	}

	@Override
	public boolean savePanel(Project project)
	{
		for (int i = 0; i < KEYS.length; i++)
		{
			Color c = _buttons[i].getColor();
			// Stored as "R,G,B", so pure red becomes "255,0,0"; alpha is not stored.
			node().put(KEYS[i], c.getRed() + "," + c.getGreen() + "," + c.getBlue());
		}
		// Always reports success; no value is refused.
		return true;
	}

	@Override
	public String getTabName()
	{
		return BrowserI18n.getI18n("ComputeMessageColorPage.TabName").getText();
	}
}
