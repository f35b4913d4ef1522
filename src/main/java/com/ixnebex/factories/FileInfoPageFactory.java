/*
 * Supplies a property page by building a new FileInfoPage on each createPropertyPage call.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.FileInfoPage;

/**
 * create the FileInfoPage for RmaPropertyPages
 * 
 */
public class FileInfoPageFactory implements PropertyPageFactory {
	public PropertiesPage createPropertyPage(CommandManager cmdMgr) {
		// The given CommandManager is passed straight to the page's constructor.
		return new FileInfoPage(cmdMgr);
	}
}
