/*
 * Localization helper that binds I18n lookups to the sample application's resource bundle. getI18n
 * builds a new lookup on every call, and RESOURCE_BUNDLE loads that same bundle when the class is
 * initialized.
 */
package com.ixnebex.examples.sampleApp.client;

import com.ixnebex.util.I18n;

import java.util.ResourceBundle;

public class SampleAppI18n extends I18n {
  public static final String BUNDLE_NAME = "com.ixnebex.examples.sampleApp.client.SampleApp";

  protected SampleAppI18n(final String key, final String bundleName) {
    super(key, bundleName);
  }

  public static I18n getI18n(final String key) {
    return new SampleAppI18n(key, BUNDLE_NAME);
  }

  public static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

}
