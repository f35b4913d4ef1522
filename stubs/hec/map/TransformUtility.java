// Stand-in for the maker's hec.map.TransformUtility (not served by any registry).
package hec.map;

import hec.map.crs.Transform;

public final class TransformUtility {

    private TransformUtility() {
    }

    /** The rectangle that holds the transformed corners of the given one. */
    public static WorldRect transformRect(WorldRect rect, Transform transform) {
        if (rect == null || !rect.isValid()) {
            return rect == null ? null : new WorldRect(rect);
        }
        WorldRect out = new WorldRect();
        out.grow(transform.transform(new WorldPt(rect.w, rect.n)));
        out.grow(transform.transform(new WorldPt(rect.e, rect.s)));
        return out;
    }
}
