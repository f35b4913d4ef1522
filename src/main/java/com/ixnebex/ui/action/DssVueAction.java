/*
 * Menu action that asks the browser frame to run its DSSVue handling, passing the file name given
 * at construction, or null when the no-argument constructor is used.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.util.I18n;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class DssVueAction extends AbstractAction {
	
	String _fileName = null;
	
	public DssVueAction() {
		super();
		I18n i18n = BrowserI18n.getI18n("BrowserFrame.DssVueMenu");
		putValue(NAME, i18n.getName());
		
		Icon icon = i18n.getIcon();
		// The icon is optional; without one the action shows only its name.
		if(icon != null) 
			putValue(SMALL_ICON, icon);
	}
	public DssVueAction(String fileName) {
		this();
		_fileName = fileName;
	}
	
	public void actionPerformed(ActionEvent e) {
		Browser.getBrowserFrame().dssvueAction(_fileName);
	}

}
