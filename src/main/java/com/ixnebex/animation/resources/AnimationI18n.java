package com.ixnebex.animation.resources;

import com.ixnebex.util.I18n;

import java.util.ResourceBundle;

/**
 * I18n lookups against the animation resource bundle.
 */
public class AnimationI18n extends I18n {
	/**
	 * base name of the animation client bundle
	 */
	public static final String ANIMATION_BUNDLE_NAME = "com.ixnebex.animation.client.Animation";
	
	/**
	 * protected constructor for i18n
	 * 
	 * @param key
	 * @param baseName
	 */
	protected AnimationI18n(String key, String baseName) {
		super(key, baseName);
	}
	
	/**
	 * construct and return I18n object for the property key name using the
	 * animation resource bundle
	 * @param id
	 * @return
	 */
	public static I18n getI18n(String id) {
		// Uses the same bundle base name as the static bundle below and as AnimationStrings.
		return new AnimationI18n(id, ANIMATION_BUNDLE_NAME);
	}
	/**
	 * string resources file bundle
	 */
    private final static ResourceBundle bundle =
            ResourceBundle.getBundle( ANIMATION_BUNDLE_NAME);
    /**
     * instance string resource bundle
     */
    private ResourceBundle instanceBundle;
}
