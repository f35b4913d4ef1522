// Stand-in for the maker's hec.map.WorldRect (not served by any registry): a rectangle in world
// coordinates by its west, north, east and south edges; not valid until set.
package hec.map;

public class WorldRect {

    public double w = Double.NaN;
    public double n = Double.NaN;
    public double e = Double.NaN;
    public double s = Double.NaN;

    public WorldRect() {
    }

    public WorldRect(WorldRect other) {
        set(other);
    }

    public WorldRect(double w, double n, double e, double s) {
        this.w = Math.min(w, e);
        this.e = Math.max(w, e);
        this.n = Math.max(n, s);
        this.s = Math.min(n, s);
    }

    public void set(WorldRect other) {
        w = other.w;
        n = other.n;
        e = other.e;
        s = other.s;
    }

    public void init(WorldRect other) {
        set(other);
    }

    /** Makes this the rectangle of the one point. */
    public void init(WorldPt pt) {
        w = pt.e;
        e = pt.e;
        n = pt.n;
        s = pt.n;
    }

    /** Widens this to hold the point. */
    public void grow(WorldPt pt) {
        if (!isValid()) {
            init(pt);
            return;
        }
        w = Math.min(w, pt.e);
        e = Math.max(e, pt.e);
        s = Math.min(s, pt.n);
        n = Math.max(n, pt.n);
    }

    /** Widens this to hold the other rectangle. */
    public void grow(WorldRect other) {
        if (other == null || !other.isValid()) {
            return;
        }
        if (!isValid()) {
            set(other);
            return;
        }
        w = Math.min(w, other.w);
        e = Math.max(e, other.e);
        s = Math.min(s, other.s);
        n = Math.max(n, other.n);
    }

    public boolean isValid() {
        return !Double.isNaN(w) && !Double.isNaN(n) && !Double.isNaN(e) && !Double.isNaN(s);
    }

    public boolean contains(WorldPt pt) {
        return isValid() && pt.e >= w && pt.e <= e && pt.n >= s && pt.n <= n;
    }

    public double width() {
        return e - w;
    }

    public double height() {
        return n - s;
    }

    @Override
    public String toString() {
        return w + "," + n + "," + e + "," + s;
    }
}
