// Stand-in for the maker's hec.map.crs.CoordinateReferenceSystem (not served by any registry): a
// named coordinate system. Projection math is not rebuilt: every system here is planar.
package hec.map.crs;

public class CoordinateReferenceSystem {

    private final String _name;

    public CoordinateReferenceSystem(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoordinateReferenceSystem && _name.equals(((CoordinateReferenceSystem) o)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
