/*
 * Named map label whose position is fixed at construction as a world point.
 */
package com.ixnebex.examples.sampleApp.model;

import hec.lang.NamedType;
import hec.map.WorldPt;

/**
 * A named text label placed at a map point.
 */
public class GeoLabel extends NamedType {

  private static final long serialVersionUID = 1L;

  /**
   * Final and never replaced, so moving a label means creating a new one.
   */
  private final WorldPt _point;

  public GeoLabel(double easting, double northing) {
    _point = new WorldPt(easting, northing);
  }

  public WorldPt getWorldPt() {
    return _point;
  }
}
