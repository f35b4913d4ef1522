// Stand-in for the maker's hec.map.MapIdentifier (not served by any registry): names a map: its
// file path or the manager that is the map, and whether it is shown.
package hec.map;

import hec.io.Identifier;

public class MapIdentifier {

    private String _path;
    private String _name;
    private boolean _isManager;
    private boolean _mapShown = true;

    public MapIdentifier() {
    }

    public MapIdentifier(String path) {
        _path = path;
    }

    public MapIdentifier(Identifier identifier) {
        setIdentifier(identifier);
    }

    public void setIdentifier(Identifier identifier) {
        _path = identifier == null ? null : identifier.getPath();
        if (identifier != null && identifier.getName() != null) {
            _name = identifier.getName();
        }
    }

    public String getPath() {
        return _path;
    }

    public String getName() {
        return _name != null ? _name : _path;
    }

    public void setName(String name) {
        _name = name;
    }

    public boolean isManager() {
        return _isManager;
    }

    public void setIsManager(boolean isManager) {
        _isManager = isManager;
    }

    public boolean isMapShown() {
        return _mapShown;
    }

    public void setMapShown(boolean shown) {
        _mapShown = shown;
    }

    /** Whether the map is shown; the second argument names a map window, which this does not keep. */
    public void setMapShown(boolean shown, Object window) {
        _mapShown = shown;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapIdentifier)) {
            return false;
        }
        MapIdentifier other = (MapIdentifier) o;
        return java.util.Objects.equals(_path, other._path) && java.util.Objects.equals(getName(), other.getName());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(_path, getName());
    }

    @Override
    public String toString() {
        return getName();
    }
}
