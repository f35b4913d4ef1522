package com.ixnebex.model;

import com.ixnebex.util.I18n;

import java.util.ResourceBundle;

/**
 * Project i18n support class.
 * 
 */

public class ProjectI18n extends I18n {

	/**
	 * The Project Bundle name.
	 */
	public static final String PROJECT_BUNDLE_NAME = "com.ixnebex.model.Project";

	/**
	 * The project resource bundle.
	 */
	private static final ResourceBundle projectBundle = 
							ResourceBundle.getBundle( PROJECT_BUNDLE_NAME );

	/**
	 * Resource bundle for the project package.
	 */
	private ResourceBundle bundle;

	/**
	 * Constructs a project i18n object.
	 * @param id The unique id within the project bundle for the string.
	 * @param name The fully qualified resource bundle name. Usually, it is
	 * the value of PROJECT_BUNDLE_NAME;
	 */
	protected ProjectI18n( String id, String name ) {
		
		// Lookup of the id in the named bundle is left to I18n.
		super( id, name );
	}
	
	/**
	 * Each call builds a new object bound to the project bundle name.
	 */
	public static I18n getI18n( String id ) {
		
		return new  ProjectI18n( id, PROJECT_BUNDLE_NAME );
	}

	
}
