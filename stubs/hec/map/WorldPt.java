// Stand-in for the maker's hec.map.WorldPt (not served by any registry): a point in world
// coordinates, easting e and northing n; NaN where it is not valid.
package hec.map;

public class WorldPt {

    public double e = Double.NaN;
    public double n = Double.NaN;
    /** elevation, which point Z shapes write; 0 where none is given */
    public double z;

    public WorldPt() {
    }

    public WorldPt(double e, double n) {
        init(e, n);
    }

    public void init(double e, double n) {
        this.e = e;
        this.n = n;
    }

    public void init(WorldPt other) {
        init(other.e, other.n);
    }

    public void setInvalid() {
        e = Double.NaN;
        n = Double.NaN;
    }

    public boolean isValid() {
        return !Double.isNaN(e) && !Double.isNaN(n);
    }

    public double getX() {
        return e;
    }

    public double getY() {
        return n;
    }

    /** Reads "e,n" as toString writes it; false where the text holds no such point. */
    /** The point "e,n" of the text; invalid where the text is none. */
    public void init(String text) {
        if (text == null || !parseString(text)) {
            setInvalid();
        }
    }

    public boolean parseString(String text) {
        try {
            String[] parts = text.split(",");
            init(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        return e + "," + n;
    }
}
