/*
 * Map glyph that paints a geo-label manager's labels, converting each label's world point to
 * screen coordinates through the map scale.
 */
package com.ixnebex.examples.sampleApp.map;

import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;

import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapScale;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws each label of a geo-label manager as a point with its name beside it.
 */
public class GeoLabelManagerGlyph extends MapGlyph {

  private static final int POINT_SIZE = 6;

  public GeoLabelManagerGlyph(GeoLabelManager manager) {
    super(manager);
  }

  @Override
  public void draw(Graphics2D g, MapScale scale) {
    GeoLabelManager manager = (GeoLabelManager) getMap();
    g.setColor(Color.blue);
    for (GeoLabel label : manager.getGeoLabelList()) {
      LocalPt lp = scale.wp2lp(label.getWorldPt());
      // Subtracting half the size centres the dot: with size 6, a label at (100, 50) fills the box
      // from (97, 47) to (103, 53).
      g.fillOval(lp.x - POINT_SIZE / 2, lp.y - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE);
      if (label.getName() != null) {
        // The name starts one dot-size to the right of the point and one above it, clear of the
        // dot; a label without a name gets only the dot.
        g.drawString(label.getName(), lp.x + POINT_SIZE, lp.y - POINT_SIZE);
      }
    }
  }
}
