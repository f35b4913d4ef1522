/*
 * Project tree folder node that passes DefaultContainerNode a localized title, the type key
 * "GeoLabelManager" and a new GeoLabelManagerCommandFactory.
 */
package com.ixnebex.examples.sampleApp.ui;

import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.factory.GeoLabelManagerCommandFactory;
import com.ixnebex.ui.DefaultContainerNode;

/**
 * The project tree folder of the project's geo-label managers.
 */
public class GeoLabelManagerContainerNode extends DefaultContainerNode {

  private static final long serialVersionUID = 1L;

  public GeoLabelManagerContainerNode() {
    super(SampleAppI18n.getI18n("SampleApp.GeoLabelManagerContainerNode").getText(), "GeoLabelManager",
        new GeoLabelManagerCommandFactory());
  }
}
