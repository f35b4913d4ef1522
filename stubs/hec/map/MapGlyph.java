// Stand-in for the maker's hec.map.MapGlyph (not served by any registry): draws one map object on
// a map panel. Subclasses draw; the map rendering library itself is not rebuilt.
package hec.map;

import java.awt.Graphics2D;

public abstract class MapGlyph {

    private final MapObjectInterface _map;

    protected MapGlyph(MapObjectInterface map) {
        _map = map;
    }

    public MapObjectInterface getMap() {
        return _map;
    }

    public String getName() {
        return _map == null ? null : _map.getName();
    }

    /** The world rectangle the glyph covers. */
    public WorldRect getBounds() {
        return _map == null ? new WorldRect() : _map.getExtent();
    }

    /** Draws the map object, placing world points with the scale. */
    public abstract void draw(Graphics2D g, MapScale scale);

    /** Lets go of what the glyph holds when its map leaves the panel. */
    public void close() {
    }
}
