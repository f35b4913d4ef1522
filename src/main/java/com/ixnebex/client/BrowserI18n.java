package com.ixnebex.client;

import com.ixnebex.util.I18n;

import java.util.ResourceBundle;

/**
 * BrowserI18n is the bundle of Browser text Strings.
 * 
 *
 */
public class BrowserI18n extends I18n  {

	/**
	 * Name of the resource bundle used in Browser
	 */
	public static final String BROWSER_BUNDLE_NAME = "com.ixnebex.client.Browser";
	
	/**
	 * Bundle of resources used in the Browser
	 */
	private final static ResourceBundle browserBundle = 
		ResourceBundle.getBundle(BROWSER_BUNDLE_NAME);
		
	private ResourceBundle bundle;
	
/**
 * Constructor for BrowserI18n
 */
protected BrowserI18n(String key, String bundleName) {
	super(key, bundleName);
}


/**
 * Get the I18n for the given key from the Browser bundle.
 *
 * @param key the key to retrieve the I18n with
 * @return I18n object initialized with the given key and the Browser bundle name
 */
public static I18n getI18n(String key) {
	// Each call builds a new I18n bound to the Browser bundle name; the key is not checked here.
	return new BrowserI18n(key, BROWSER_BUNDLE_NAME);
}


}
