// Stand-in for the maker's hec.map.DisplayCoordinateReferenceSystem (not served by any
// registry): the coordinate system maps are shown in.
package hec.map;

import hec.map.crs.CoordinateReferenceSystem;

public class DisplayCoordinateReferenceSystem {

    private static DisplayCoordinateReferenceSystem _default = new DisplayCoordinateReferenceSystem(new CoordinateReferenceSystem("Planar"));

    private final CoordinateReferenceSystem _crs;

    public DisplayCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
        _crs = crs;
    }

    public static DisplayCoordinateReferenceSystem getDefault() {
        return _default;
    }

    public static void setDefault(DisplayCoordinateReferenceSystem display) {
        _default = display;
    }

    public CoordinateReferenceSystem getCoordinateRefereceSystem() {
        return _crs;
    }
}
