// Stand-in for the maker's hec.map.WorldLine (not served by any registry): a line through world
// points, in order.
package hec.map;

import java.util.Vector;

public class WorldLine {

    /** the line's points, WorldPt each */
    public Vector pts = new Vector();

    public WorldLine() {
    }
}
