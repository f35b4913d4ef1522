// Stand-in for the maker's hec.map.ZoomInMouseAdapter (not served by any registry): a click
// centres the map there and zooms in.
package hec.map;

import java.awt.event.MouseEvent;

public class ZoomInMouseAdapter extends MapMouseAdapter {

    public ZoomInMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        _mapPanel.setOrigin(_mapPanel.scale().lp2wp(new LocalPt(e.getX(), e.getY())), false);
        _mapPanel.zoom(0.5);
    }
}
