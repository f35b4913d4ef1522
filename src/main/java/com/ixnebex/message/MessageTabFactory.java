package com.ixnebex.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating MessageTab instances.
 *
 */
public class MessageTabFactory
{
	private static Map tabRegistry;

	static
	{
		// The registry is filled when the class loads. From then on, MESSAGES_VIEW always maps to
		// one shared SimpleMessagesTab.
		tabRegistry = new HashMap();
		addMessageTab(MessagesArea.MESSAGES_VIEW, new SimpleMessagesTab());
	}

	/**
	 * Returns the message tab registered under the specified key, or a new
	 * message tab if none is registered.
	 * @param registryKey key of the registered tab
	 * @param useProgressTab if true, a new tab is a progress tab
	 * @return the tab, or null if the key is null
	 */
	public static MessageTab createMessageTab(String registryKey, boolean useProgressTab)
	{
		if (registryKey == null) return null;

		// Registered tabs are returned as the same instance. Unregistered keys get a fresh tab on
		// every call, and it is not registered.
		MessageTab orig = (MessageTab)tabRegistry.get(registryKey);
		if (orig != null)
		{
			return orig;
		}
		else if (useProgressTab)
		{
			return new ProgressMessageTab();
		}
		else
		{
			return new SimpleMessagesTab();
		}
	}

	/**
	 * Adds the specified messages component to the registry with the
	 * specified key.  Null keys or components are ignored.
	 * @param key registry key
	 * @param component tab to register
	 */
	public static void addMessageTab(String key, MessageTab component)
	{
		if (key == null || component == null) return;

		// A second add with the same key replaces the earlier tab.
		tabRegistry.put(key, component);
	}
}
