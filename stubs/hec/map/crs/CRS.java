// Stand-in for the maker's hec.map.crs.CRS (not served by any registry): finds the transform
// between two coordinate systems.
package hec.map.crs;

public final class CRS {

    private static final CRS DEFAULT = new CRS();

    private CRS() {
    }

    public static CRS getDefault() {
        return DEFAULT;
    }

    /** The transform from one system to the other; a missing system is taken as the other. */
    public Transform findTransform(CoordinateReferenceSystem from, CoordinateReferenceSystem to, boolean lenient) throws CRSException {
        return new Transform();
    }
}
