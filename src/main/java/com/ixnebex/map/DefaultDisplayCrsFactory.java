/*
 * Supplies display coordinate reference systems by returning, on every call, whatever
 * CoordinateReferenceSystems.getDefault() currently reports, keeping no state of its own.
 */
package com.ixnebex.map;

import hec.map.DisplayCoordinateReferenceSystem;
import hec.map.DisplayCoordinateReferenceSystemFactory;

public class DefaultDisplayCrsFactory implements DisplayCoordinateReferenceSystemFactory {
	public DefaultDisplayCrsFactory() {
	}
	public DisplayCoordinateReferenceSystem createDisplayCoordinateReferenceSystem() {
		return CoordinateReferenceSystems.getDefault();
	}
}
