package com.ixnebex.swing;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Used to fetch localized strings.
 */
public class SwingStrings
{

  private static final String BUNDLE_NAME = "com.ixnebex.swing.Swing";

  /**
   * Loaded once at class initialization. A missing bundle makes the class fail to initialize.
   */
  private static final ResourceBundle BUNDLE = ResourceBundle
      .getBundle(BUNDLE_NAME);

  public static final String FILTER_PANEL_SEARCH_BUTTON = "FilterPanel.Button.Search";

  public static final String FILTER_PANEL_ADD_BUTTON = "FilterPanel.Button.Add";

  public static final String FILTER_PANEL_REMOVE_BUTTON = "FilterPanel.Button.Remove";

  public static final String FILTER_PANEL_SEARCH_FOR_LABEL = "FilterPanel.Label.SearchFor";

  public static final String FILTER_PANEL_IN_LABEL = "FilterPanel.Label.In";

  public static final String FILTER_PANEL_ANY_COL_TEXT = "FilterPanel.Text.AnyColumn";

  public static final String FILTER_TABLE_PANEL_FILTER_BUTTON = "FilterTablePanel.Button.Filter";

  public static final String FILTER_TABLE_PANEL_CLEAR_FILTER_BUTTON = "FilterTablePanel.Button.ClearFilter";

  /**
   * Static access only.
   */
  private SwingStrings()
  {
  }

  /**
   * Return localized string indicated by the key.
   * 
   * @param key
   *          String resource key.
   * @return String resource, or the key surrounded by '!' if it is missing.
   */
  public static String getString(String key)
  {
    try
    {
      return BUNDLE.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key yields the key wrapped in '!', e.g. "!FilterPanel.Button.Add!", so the gap
      // shows in the UI instead of throwing.
      return '!' + key + '!';
    }
  }
}
