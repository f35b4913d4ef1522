// Stand-in for the maker's hec.map.ZoomOutMouseAdapter (not served by any registry): a click
// centres the map there and zooms out.
package hec.map;

import java.awt.event.MouseEvent;

public class ZoomOutMouseAdapter extends MapMouseAdapter {

    public ZoomOutMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        _mapPanel.setOrigin(_mapPanel.scale().lp2wp(new LocalPt(e.getX(), e.getY())), false);
        _mapPanel.zoom(2.0);
    }
}
