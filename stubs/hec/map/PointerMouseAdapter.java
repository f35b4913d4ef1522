// Stand-in for the maker's hec.map.PointerMouseAdapter (not served by any registry): the select
// tool. Map objects are not picked here, so every right click is one on the empty map, which
// subclasses handle.
package hec.map;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class PointerMouseAdapter extends MapMouseAdapter {

    public PointerMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (SwingUtilities.isRightMouseButton(evt)) {
            handleEmptyRightClick(evt);
        }
    }

    /** A right click on the map where no object lies; nothing happens here. */
    protected void handleEmptyRightClick(MouseEvent evt) {
    }
}
