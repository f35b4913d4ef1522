/*
 * Registers an action with an empty name under the identifier EditAnimationPropertiesAction;
 * activating it does nothing.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.BrowserAction;

import java.awt.event.ActionEvent;

public class EditAnimationPropertiesAction extends BrowserAction {

	public EditAnimationPropertiesAction() {
		super("", null, "EditAnimationPropertiesAction");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
