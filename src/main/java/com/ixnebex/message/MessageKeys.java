package com.ixnebex.message;

/**
 * Keys to access elements in the properties file for the message view
 *
 */
public class MessageKeys
{
	/**
	 * Each value is a key in the com.ixnebex.message.MessageProperties bundle. Renaming a constant is
	 * harmless, but changing its string breaks the lookup unless the properties file changes too.
	 */
	public static final String MESSAGES_TAB_SELECT_ALL_MENU = "MessagesTab.SelectAllMenu";
	public static final String MESSAGES_TAB_COPY_MENU       = "MessagesTab.CopyMenu";
	public static final String MESSAGES_TAB_CLEAR_MENU      = "MessagesTab.ClearMenu";
	public static final String MESSAGES_AREA_MESSAGES_TAB   = "MessagesArea.MessagesTabName";
	public static final String MESSAGES_AREA_CLOSE_TAB_MENU = "MessagesArea.CloseTabMenu";
	public static final String CONSOLE_WINDOW_AUTOSCROLL_MENU = "ConsoleWindow.AutoScrollMenu";
	public static final String MESSAGES_TAB_STAY_ON_TOP     = "MessagesArea.StayOnTopMenu";
	public static final String MESSAGES_TAB_SAVE_TO_FILE    = "MessagesArea.SaveToFileMenu";
	public static final String MESSAGES_TAB_CONFIRM_FILE_OVERWRITE_MSG       = "MessagesArea.Msg.ConfirmFileOverWrite";
	public static final String MESSAGES_TAB_CONFIRM_FILE_OVERWRITE_MSG_TITLE = "MessagesArea.Msg.ConfirmFileOverWrite.Title";
}
