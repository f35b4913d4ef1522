// Stand-in for the maker's hec.map.streamAlignment.StreamNodeAdapter (not served by any registry):
// the stream node tool. A click on a stream adds a node there; the right button opens the host's
// popup for the stream or node under the mouse.
package hec.map.streamAlignment;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import hec.map.LocalPt;
import hec.map.MapCanvas;
import hec.map.MapPanel;
import hec.model.StreamElement;
import hec.model.StreamNode;

public class StreamNodeAdapter extends StreamAlignmentAdapter {

    public StreamNodeAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        popup(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        StreamAlignmentGlyph glyph = glyph();
        LocalPt lp = new LocalPt(e.getX(), e.getY());
        if (glyph == null || !SwingUtilities.isLeftMouseButton(e) || glyph.findNode(lp) != null) {
            return;
        }
        StreamElement stream = glyph.findElement(lp);
        if (stream != null) {
            StreamNode node = glyph.alignment().newStreamNode(stream);
            node.setLocation(_mapPanel.scale().lp2wp(lp));
            stream.addNode(node);
            glyph.alignment().setModified(true);
            _mapPanel.paintMap();
        }
    }
}
