package com.ixnebex.message;

import com.ixnebex.util.I18n;

import java.util.ResourceBundle;

/**
 * I18n for messages used by Browser message viewer.
 *
 */
public class MessagesI18n extends I18n
{
	public static final String BROWSER_BUNDLE_NAME = "com.ixnebex.message.MessageProperties";
	/**
	 * The bundle loads during class initialization, so a missing bundle makes the first use of
	 * this class fail.
	 */
	private static final ResourceBundle defaultBundle  = ResourceBundle.getBundle(BROWSER_BUNDLE_NAME);
	private ResourceBundle bundle;

	/**
	 * Constructor
	 * @param key message key
	 * @param bundleName name of the resource bundle
	 */
	protected MessagesI18n(String key, String bundleName)
	{
		super(key, bundleName);
	}

	/**
	 * Returns an instance of I18n for the specified key in the browser message bundle.
	 * @param key message key
	 * @return the I18n for the key
	 */
	public static I18n getI18n(String key)
	{
		// Each call builds a new instance for the key. Nothing is cached.
		return new MessagesI18n(key, BROWSER_BUNDLE_NAME);
	}

}
