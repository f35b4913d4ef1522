// Stand-in for the maker's hec.map.MapMouseAdapter (not served by any registry): what a map tool
// does with the mouse on the map canvas. Subclasses need a (MapPanel, MapCanvas) constructor.
package hec.map;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

public class MapMouseAdapter extends MouseAdapter {

    protected MapPanel _mapPanel;
    protected MapCanvas _mapCanvas;

    public MapMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        _mapPanel = mapPanel;
        _mapCanvas = mapCanvas;
    }

    public Cursor getCursor() {
        return Cursor.getDefaultCursor();
    }
}
