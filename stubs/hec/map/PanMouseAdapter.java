// Stand-in for the maker's hec.map.PanMouseAdapter (not served by any registry): dragging moves
// the map with the mouse.
package hec.map;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

public class PanMouseAdapter extends MapMouseAdapter {

    private LocalPt _last;

    public PanMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public Cursor getCursor() {
        return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        _last = new LocalPt(e.getX(), e.getY());
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (_last == null) {
            return;
        }
        MapScale scale = _mapPanel.scale();
        WorldPt from = scale.lp2wp(_last);
        WorldPt to = scale.lp2wp(new LocalPt(e.getX(), e.getY()));
        WorldRect r = scale.getRegionExtents();
        double ce = (r.w + r.e) / 2 - (to.e - from.e);
        double cn = (r.n + r.s) / 2 - (to.n - from.n);
        _mapPanel.setOrigin(new WorldPt(ce, cn), true);
        _last = new LocalPt(e.getX(), e.getY());
    }
}
