// Stand-in for the maker's hec.map.aishape.SelfIntersectingPolygonException (not served by any
// registry): a polygon ring whose edges cross.
package hec.map.aishape;

public class SelfIntersectingPolygonException extends Exception {

    public SelfIntersectingPolygonException(String message) {
        super(message);
    }
}
