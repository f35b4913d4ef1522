/*
 * Looks up a key's text and its optional attributes in a resource bundle and applies them to Swing
 * actions, buttons, menu items and labels. Every getter goes through lookup, which reads the
 * bundle again on each call and turns a missing bundle or key into null; only getText falls back
 * to the key. The create methods build the component with the text, then add its tool tip,
 * mnemonic and icon through configure, and menu items also get their accelerator.
 */
package com.ixnebex.util;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import rma.swing.RmaColor;
import rma.swing.RmaImage;

/**
 * A text of a resource bundle, with what goes with it. For a key K the bundle holds the text
 * under K (MessageFormat patterns for format), and optionally K.ToolTip, K.Mnemonic (a letter),
 * K.Icon (a class path image), K.KeyStroke (as KeyStroke.getKeyStroke reads it, such as
 * "ctrl S"), K.Help and K.Foreground (a colour RmaColor reads). A key the bundle lacks shows as
 * the key itself.
 */
public class I18n
{
	private final String key;
	private final String bundleName;

	public I18n(String key, String bundleName)
	{
		this.key = key;
		this.bundleName = bundleName;
	}

	/**
	 * A suffix of "" gives the main text and ".ToolTip" the tool tip, and so on; a
	 * MissingResourceException comes both when the bundle can't be found and when the key is
	 * absent, and either one gives null.
	 */
	private String lookup(String suffix)
	{
		try
		{
			return ResourceBundle.getBundle(bundleName).getString(key + suffix);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	public String getText()
	{
		String text = lookup("");
		return text != null ? text : key;
	}

	public String getName()
	{
		return getText();
	}

	@Override
	public String toString()
	{
		return getText();
	}

	/** The text with its {0}, {1}... filled from args; the plain text where there are none. */
	public String format(Object... args)
	{
		// With arguments the text goes through MessageFormat, where a single quote starts quoted
		// text, so "don't {0}" shows as written without arguments but loses its quote and
		// placeholder once arguments are given.
		return args == null || args.length == 0 ? getText() : MessageFormat.format(getText(), args);
	}

	public String getToolTipText()
	{
		return lookup(".ToolTip");
	}

	/** The tool tip with its {0}, {1}... filled from args, or null where there is none. */
	public String formatToolTipText(Object... args)
	{
		String tip = getToolTipText();
		return tip == null ? null : MessageFormat.format(tip, args);
	}

	/** The mnemonic's key code, or -1 where there is none. */
	public int getMnemonic()
	{
		String m = lookup(".Mnemonic");
		if (m == null || m.trim().isEmpty())
			return -1;
		// The upper-cased letter is passed as a key code, which matches the virtual key code for
		// letters and digits: "s" gives 'S', 83, the code of VK_S. Only the first character
		// counts.
		return KeyStroke.getKeyStroke(Character.toUpperCase(m.trim().charAt(0)), 0).getKeyCode();
	}

	public Icon getIcon()
	{
		String path = lookup(".Icon");
		return path == null ? null : RmaImage.getImageIcon(path.trim());
	}

	public KeyStroke getKeyStroke()
	{
		String stroke = lookup(".KeyStroke");
		return stroke == null ? null : KeyStroke.getKeyStroke(stroke.trim());
	}

	public String getHelp()
	{
		return lookup(".Help");
	}

	public Color getForeground()
	{
		String color = lookup(".Foreground");
		return color == null ? null : RmaColor.parseColorString(color);
	}

	/**
	 * Sets the action's tool tip, mnemonic, icon, accelerator and help where this has them, and
	 * its name where it has none.
	 */
	public void configureAction(Action action)
	{
		// An existing name is kept, so a caller's own label wins; the other values overwrite what
		// the action had, but only where the bundle has them.
		if (action.getValue(Action.NAME) == null)
			action.putValue(Action.NAME, getText());
		String tip = getToolTipText();
		if (tip != null)
			action.putValue(Action.SHORT_DESCRIPTION, tip);
		int mnemonic = getMnemonic();
		if (mnemonic > -1)
			action.putValue(Action.MNEMONIC_KEY, mnemonic);
		Icon icon = getIcon();
		if (icon != null)
			action.putValue(Action.SMALL_ICON, icon);
		KeyStroke stroke = getKeyStroke();
		if (stroke != null)
			action.putValue(Action.ACCELERATOR_KEY, stroke);
		String help = getHelp();
		if (help != null)
			action.putValue(Action.LONG_DESCRIPTION, help);
	}

	private <B extends AbstractButton> B configure(B button)
	{
		// Set even when null, which leaves the new button without a tool tip; the mnemonic and
		// icon are set only where the bundle has them.
		button.setToolTipText(getToolTipText());
		int mnemonic = getMnemonic();
		if (mnemonic > -1)
			button.setMnemonic(mnemonic);
		Icon icon = getIcon();
		if (icon != null)
			button.setIcon(icon);
		return button;
	}

	public JMenuItem createMenuItem(Object... args)
	{
		// Only menu items take the accelerator; createMenu and the buttons leave it out.
		JMenuItem item = configure(new JMenuItem(format(args)));
		KeyStroke stroke = getKeyStroke();
		if (stroke != null)
			item.setAccelerator(stroke);
		return item;
	}

	public JCheckBoxMenuItem createCheckBoxMenuItem()
	{
		JCheckBoxMenuItem item = configure(new JCheckBoxMenuItem(getText()));
		KeyStroke stroke = getKeyStroke();
		if (stroke != null)
			item.setAccelerator(stroke);
		return item;
	}

	public JMenu createMenu()
	{
		return configure(new JMenu(getText()));
	}

	public JButton createJButton()
	{
		return configure(new JButton(getText()));
	}

	public JCheckBox createJCheckBox(Object... args)
	{
		return configure(new JCheckBox(format(args)));
	}

	public JRadioButton createJRadioButton()
	{
		return configure(new JRadioButton(getText()));
	}

	public JToggleButton createJToggleButton()
	{
		return configure(new JToggleButton(getText()));
	}

	public JLabel createJLabel(Object... args)
	{
		// Labels take the mnemonic as a displayed mnemonic and are the only components given the
		// Foreground colour.
		JLabel label = new JLabel(format(args));
		label.setToolTipText(getToolTipText());
		int mnemonic = getMnemonic();
		if (mnemonic > -1)
			label.setDisplayedMnemonic(mnemonic);
		Icon icon = getIcon();
		if (icon != null)
			label.setIcon(icon);
		Color foreground = getForeground();
		if (foreground != null)
			label.setForeground(foreground);
		return label;
	}
}
