// Stand-in for the maker's hec.map.streamAlignment.StreamAlignmentAdapter (not served by any
// registry): the stream tool. Clicks add points to a new stream, a double click ends it (its ends
// join streams they touch at junctions); a drag moves a stream's point; the right button opens the
// host's popup for the stream or node under the mouse.
package hec.map.streamAlignment;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import hec.lang.NamedType;
import hec.map.LocalPt;
import hec.map.MapCanvas;
import hec.map.MapMouseAdapter;
import hec.map.MapPanel;
import hec.map.WorldPt;
import hec.model.StreamElement;
import hec.model.StreamNode;

public class StreamAlignmentAdapter extends MapMouseAdapter {

    private WorldPt _dragged;
    private WorldPt _from;

    public StreamAlignmentAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public Cursor getCursor() {
        return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }

    protected StreamAlignmentGlyph glyph() {
        return (StreamAlignmentGlyph) _mapPanel.findGlyphOfClass(StreamAlignmentGlyph.class.getName());
    }

    /** The host's popup for the node, else the stream, under the mouse. */
    protected boolean popup(MouseEvent e) {
        StreamAlignmentGlyph glyph = glyph();
        if (glyph == null || !e.isPopupTrigger()) {
            return false;
        }
        LocalPt lp = new LocalPt(e.getX(), e.getY());
        NamedType nt = glyph.findNode(lp);
        if (nt == null) {
            nt = glyph.findElement(lp);
        }
        if (nt instanceof StreamElement) {
            glyph.select(nt.getName());
            _mapPanel.paintMap();
        }
        if (nt != null) {
            glyph.alignment().objectPopupMenu(_mapPanel, nt, lp);
        }
        return true;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        StreamAlignmentGlyph glyph = glyph();
        if (popup(e) || glyph == null || !SwingUtilities.isLeftMouseButton(e) || !glyph.getDrawing().isEmpty()) {
            return;
        }
        _dragged = glyph.findPoint(new LocalPt(e.getX(), e.getY()));
        if (_dragged != null) {
            _from = new WorldPt(_dragged.e, _dragged.n);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (_dragged != null) {
            _mapPanel.scale().lp2wp(new LocalPt(e.getX(), e.getY()), _dragged);
            followJunction(glyph(), _dragged);
            _mapPanel.paintMap();
        }
    }

    /** A stream end dragged at a junction takes the junction's other nodes with it. */
    private static void followJunction(StreamAlignmentGlyph glyph, WorldPt dragged) {
        for (StreamElement stream : glyph.streams()) {
            for (StreamNode node : stream.getNodes()) {
                if (node.getJunction() == null || StreamAlignmentGlyph.endPoint(node) != dragged) {
                    continue;
                }
                for (StreamNode other : node.getJunction().getNodes()) {
                    WorldPt end = StreamAlignmentGlyph.endPoint(other);
                    if (end != null && other != node) {
                        end.init(dragged);
                    } else if (end == null) {
                        other.setLocation(dragged);
                    }
                }
            }
        }
    }

    /**
     * The dragged point as the move command sets it on undo and redo: the junction at a stream end
     * goes back, or again, with it.
     */
    private static class JunctionPoint extends WorldPt {
        private final StreamAlignmentGlyph _glyph;
        private final WorldPt _point;

        JunctionPoint(StreamAlignmentGlyph glyph, WorldPt point) {
            super(point.e, point.n);
            _glyph = glyph;
            _point = point;
        }

        @Override
        public void init(double e, double n) {
            super.init(e, n);
            if (_point != null) {
                _point.init(e, n);
                followJunction(_glyph, _point);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (popup(e) || _dragged == null) {
            return;
        }
        WorldPt moved = _dragged;
        _dragged = null;
        if (moved.e != _from.e || moved.n != _from.n) {
            glyph().alignment().pointMoved(new JunctionPoint(glyph(), moved), _from, new WorldPt(moved.e, moved.n));
            _mapPanel.paintMap();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        StreamAlignmentGlyph glyph = glyph();
        if (glyph == null || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        Vector<WorldPt> drawing = glyph.getDrawing();
        if (e.getClickCount() >= 2) {
            if (drawing.size() >= 2) {
                endStream(glyph, new Vector<>(drawing));
            }
            drawing.clear();
        } else if (drawing.isEmpty() && glyph.findPoint(new LocalPt(e.getX(), e.getY())) != null) {
            return;
        } else {
            drawing.add(_mapPanel.scale().lp2wp(new LocalPt(e.getX(), e.getY())));
        }
        _mapPanel.paintMap();
    }

    /** Makes the stream of the points drawn, with its end nodes, joined where its ends touch streams. */
    private void endStream(StreamAlignmentGlyph glyph, Vector<WorldPt> points) {
        StreamAlignmentIfc alignment = glyph.alignment();
        int n = 1;
        while (alignment.findReach("Stream " + n) != null) {
            n++;
        }
        StreamElement stream = new StreamElement("Stream " + n);
        StreamElement[] touched = new StreamElement[2];
        for (int end = 0; end < 2; end++) {
            WorldPt p = points.get(end == 0 ? 0 : points.size() - 1);
            touched[end] = glyph.findElement(glyph.scale().wp2lp(p));
            if (touched[end] != null) {
                StreamElement other = touched[end];
                p.init(other.getLocationByStation(other.getCoordByLocation(p) * other.getLength()));
            }
        }
        stream.getPoints().addAll(points);
        StreamNode up = alignment.newStreamNode(stream);
        up.setStreamCoord(1);
        stream.addNode(up);
        StreamNode down = alignment.newStreamNode(stream);
        down.setStreamCoord(0);
        stream.addNode(down);
        alignment.getElementVector().add(stream);
        if (touched[0] != null) {
            alignment.joinAt(up, touched[0], glyph.pickTolerance());
        }
        if (touched[1] != null) {
            alignment.joinAt(down, touched[1], glyph.pickTolerance());
        }
        alignment.setModified(true);
    }
}
