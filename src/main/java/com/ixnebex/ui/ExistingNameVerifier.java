/*
 * Checks the field's trimmed text against the names, so " Main " is refused when "main" is listed;
 * an empty list accepts anything. The input must be a text component.
 */
package com.ixnebex.ui;

import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Refuses a name already in use (case ignored).
 */
class ExistingNameVerifier extends InputVerifier
{
	private final List<String> names;

	ExistingNameVerifier(List<String> names)
	{
		this.names = names;
	}

	@Override
	public boolean verify(JComponent input)
	{
		String text = ((JTextComponent) input).getText().trim();
		for (String name : names)
		{
			if (name.equalsIgnoreCase(text))
				return false;
		}
		return true;
	}
}
