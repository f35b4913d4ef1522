/*
 * Each constant pairs an i18n key for the tool bar's name with the names of the actions it holds,
 * in button order.
 */
package com.ixnebex.ui;

/**
 * The standard tool bars of the main window, with the commands each holds (the frame's action
 * methods; names after ':' are the text clipboard's).
 */
public enum ToolbarTypes
{
	STANDARD("BrowserFrame.StandardToolBar", "newProjectAction", "openProjectAction", "saveProjectAction"),
	CLIPBOARD("BrowserFrame.ClipboardToolBar", ":cut", ":copy", ":paste"),
	MAPS("BrowserFrame.MapsToolBar", "newMapWindowAction");

	private final String i18nKey;
	private final String[] actionMethods;

	ToolbarTypes(String i18nKey, String... actionMethods)
	{
		this.i18nKey = i18nKey;
		this.actionMethods = actionMethods;
	}

	public String getI18nKey()
	{
		return i18nKey;
	}

	public String[] getActionMethods()
	{
		// A copy, so callers cannot change the array that the constant shares.
		return actionMethods.clone();
	}
}
