/*
 * Opens a files window that is created on first use and reused afterward; the action is marked as
 * needing a project.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.FilesWindow;

import java.awt.event.ActionEvent;

public class FilesWindowAction extends BrowserAction {

	private FilesWindow _filesWindow;

	public FilesWindowAction() {
		super(BrowserI18n.getI18n("FilesWindow.Action"), null, "filesWindowAction");
		setNeedsProject(true);
	}

	public void actionPerformed(final ActionEvent e) {
		// Lazy creation keeps a single window per action.
		if(_filesWindow == null){
			_filesWindow = new FilesWindow();
		}
		_filesWindow.setVisible(true);
	}

	
}
