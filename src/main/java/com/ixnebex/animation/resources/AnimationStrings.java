package com.ixnebex.animation.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static access to the animation resource bundle. The constants below are keys to pass to
 * getString.
 */
public class AnimationStrings {
	private static final String clientClassName = "com.ixnebex.animation.client.Animation";
	/**
	 * Loaded once at class initialisation. If the bundle cannot be found, ResourceBundle throws
	 * MissingResourceException and the class fails to initialise.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle( clientClassName);
	
	// Disable default constructor.
	private AnimationStrings() {}

	/**
	 * A missing key comes back wrapped in exclamation marks, e.g. "!DateSelector.Year!", instead
	 * of throwing, so an untranslated key appears as text rather than failing.
	 */
	public static String getString(String string) {
		String retString = null;
        try {
            retString = bundle.getString(string);
        } catch ( MissingResourceException e) {
            retString	=	"!" + string + "!";
        }
        return(retString);
	}

	/**
	 * animation properties dialog panel
	 */
	public static final String ANIMATION_PROPERTIES_PANEL = "";

	/**
	 * Action begin recording of images for compilation in animation
	 */
	public static final String ANIMATION_RECORD_ACTION = "Animation.SaveFramesAction";

	/**
	 * selected Action begin recording of images for compilation in animation
	 */
	public static final String ANIMATION_RECORD_ACTION_SEL = "Animation.SaveFramesActionSelected";
	
	/**
	 * text to display for date slider in its dialog as title
	 */
	public static final String DATE_SLIDER_SELECTOR_TITLE = "DateSliderSelector.Title";

	/**
	 * title of date selector
	 */
	public static final String DATE_SELECTOR_TITLE = "DateSelector.Title";
	
	/**
	 * year label in date selector
	 */
	public static final String DATE_SELECTOR_YEAR = "DateSelector.Year";
	
	/**
	 * month label in date selector
	 */
	public static final String DATE_SELECTOR_MONTH = "DateSelector.Month";
	
	/**
	 * day label in date selector
	 */
	public static final String DATE_SELECTOR_DAY = "DateSelector.Day";
	
	/**
	 * date slider dialog skip back button text
	 */
	public static final String DATE_SLIDER_DIALOG_SKIPBACK_BUTTON = "DateSliderDialog.SkipBackButton";
	
	/**
	 * date slider dialog step back button text
	 */
	public static final String DATE_SLIDER_DIALOG_STEPBACK_BUTTON = "DateSliderDialog.StepBackButton";
	
	/**
	 * date slider dialog pause button text
	 */
	public static final String DATE_SLIDER_DIALOG_PAUSE_BUTTON = "DateSliderDialog.PauseButton";

	/**
	 * date slider dialog stop button text
	 */
	public static final String DATE_SLIDER_DIALOG_STOP_BUTTON = "DateSliderDialog.StopButton";
	
	/**
	 * date slider dialog play button text
	 */
	public static final String DATE_SLIDER_DIALOG_PLAY_BUTTON = "DateSliderDialog.PlayButton";
	
	/**
	 * date slider dialog step forward button text
	 */
	public static final String DATE_SLIDER_DIALOG_STEPFORWARD_BUTTON = "DateSliderDialog.StepForwardButton";
	
	/**
	 * date slider dialog fast forward button text
	 */
	public static final String DATE_SLIDER_DIALOG_FASTFORWARD_BUTTON = "DateSliderDialog.FastForwardButton";
	
	/**
	 * date slider dialog skip to end button text
	 */
	public static final String DATE_SLIDER_DIALOG_SKIPTOEND_BUTTON = "DateSliderDialog.SkipToEndButton";

	/**
	 * configure date slider dialog menu text
	 */
	public static final String DATE_SLIDER_DIALOG_CONFIGURE_MENU = "DateSliderDialog.ConfigureMenu";

	/**
	 * delays for date slider dialog menu text
	 */
	public static final String DATE_SLIDER_DIALOG_DELAYS_MENU = "DateSliderDialog.DelaysMenu";
}
