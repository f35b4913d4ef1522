/*
 * Map panel subclass with no behaviour of its own beyond RmaMapPanel's.
 */
package com.ixnebex.examples.sampleApp.map;

import com.ixnebex.ui.RmaMapPanel;

/**
 * The map panel of the sample app's map windows.
 */
public class SampleAppMapPanel extends RmaMapPanel {

  private static final long serialVersionUID = 1L;

  public SampleAppMapPanel() {
    super();
  }
}
