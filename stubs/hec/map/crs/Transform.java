// Stand-in for the maker's hec.map.crs.Transform (not served by any registry): maps points of one
// coordinate system to another. The systems here are all planar, so it is the identity.
package hec.map.crs;

import hec.map.WorldPt;

public class Transform {

    public WorldPt transform(WorldPt pt) {
        return new WorldPt(pt.e, pt.n);
    }
}
