// Stand-in for the maker's hec.map.WorldRegion (not served by any registry): a closed polygon of
// world points, in order; the last point joins the first.
package hec.map;

import java.util.Vector;

public class WorldRegion {

    /** the ring's points, WorldPt each */
    public Vector pts = new Vector();

    public WorldRegion() {
    }
}
