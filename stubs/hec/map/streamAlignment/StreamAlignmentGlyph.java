// Stand-in for the maker's hec.map.streamAlignment.StreamAlignmentGlyph (not served by any
// registry): draws a stream alignment (streams with their direction, nodes, junctions, the stream
// being drawn), finds what lies under the mouse, and holds the node and junction dialogs.
package hec.map.streamAlignment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import hec.map.LocalPt;
import hec.map.MapGlyph;
import hec.map.MapObjectInterface;
import hec.map.MapScale;
import hec.map.WorldPt;
import hec.model.StreamElement;
import hec.model.StreamJunction;
import hec.model.StreamNode;

public class StreamAlignmentGlyph extends MapGlyph {

    /** how near, in pixels, the mouse must be to pick a stream, point or node */
    static final int PICK = 6;

    private MapScale _scale = new MapScale();
    private final Vector<WorldPt> _drawing = new Vector<>();
    private String _selected;

    public StreamAlignmentGlyph(MapObjectInterface map) {
        super(map);
    }

    StreamAlignmentIfc alignment() {
        return (StreamAlignmentIfc) getMap();
    }

    /** The points of the stream being drawn. */
    Vector<WorldPt> getDrawing() {
        return _drawing;
    }

    Vector<StreamElement> streams() {
        Vector<StreamElement> streams = new Vector<>();
        for (Object o : alignment().getElementVector()) {
            streams.add((StreamElement) o);
        }
        return streams;
    }

    /** The end point of the stream at the node's end (coordinate 1: its first point), or null. */
    static WorldPt endPoint(StreamNode node) {
        Vector<WorldPt> points = node.getStream().getPoints();
        if (points.isEmpty() || (node.getStreamCoord() > 0.0001 && node.getStreamCoord() < 0.9999)) {
            return null;
        }
        return node.getStreamCoord() >= 0.9999 ? points.firstElement() : points.lastElement();
    }

    /** Stream ends at a junction stay on the node the junction has on another stream. */
    private void keepJunctionsTogether() {
        for (StreamElement stream : streams()) {
            for (StreamNode node : stream.getNodes()) {
                if (node.getJunction() == null || endPoint(node) != null) {
                    continue;
                }
                WorldPt at = node.getLocation();
                for (StreamNode other : node.getJunction().getNodes()) {
                    WorldPt end = other == node ? null : endPoint(other);
                    if (end != null) {
                        end.init(at);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Graphics2D g, MapScale scale) {
        _scale = scale;
        keepJunctionsTogether();
        for (StreamElement stream : streams()) {
            boolean selected = stream.getName().equals(_selected);
            g.setColor(selected ? Color.MAGENTA : Color.BLUE);
            g.setStroke(new BasicStroke(selected ? 3 : 2));
            drawLine(g, stream.getPoints());
            int n = stream.getPoints().size();
            if (n > 1) {
                LocalPt a = scale.wp2lp(stream.getPoints().get(n - 2));
                LocalPt b = scale.wp2lp(stream.getPoints().get(n - 1));
                double angle = Math.atan2(b.y - a.y, b.x - a.x);
                for (double side : new double[] {2.6, -2.6}) {
                    g.drawLine(b.x, b.y, (int) (b.x + 10 * Math.cos(angle + side)), (int) (b.y + 10 * Math.sin(angle + side)));
                }
                LocalPt mid = scale.wp2lp(stream.getLocationByStation(stream.getLength() / 2));
                g.drawString(stream.getName(), mid.x + 4, mid.y - 4);
            }
            for (WorldPt p : stream.getPoints()) {
                LocalPt lp = scale.wp2lp(p);
                g.fillRect(lp.x - 1, lp.y - 1, 3, 3);
            }
            for (StreamNode node : stream.getNodes()) {
                LocalPt lp = scale.wp2lp(node.getLocation());
                if (node.getJunction() != null) {
                    g.setColor(Color.RED);
                    g.fillOval(lp.x - 5, lp.y - 5, 10, 10);
                } else {
                    g.setColor(new Color(0, 128, 0));
                    g.fillRect(lp.x - 4, lp.y - 4, 8, 8);
                }
            }
        }
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(1));
        drawLine(g, _drawing);
    }

    private void drawLine(Graphics2D g, Vector<WorldPt> points) {
        for (int i = 1; i < points.size(); i++) {
            LocalPt a = _scale.wp2lp(points.get(i - 1));
            LocalPt b = _scale.wp2lp(points.get(i));
            g.drawLine(a.x, a.y, b.x, b.y);
        }
    }

    private boolean near(WorldPt wp, LocalPt lp) {
        LocalPt at = _scale.wp2lp(wp);
        return Math.abs(at.x - lp.x) <= PICK && Math.abs(at.y - lp.y) <= PICK;
    }

    /** The node under the local point, or null. */
    public StreamNode findNode(LocalPt lp) {
        for (StreamElement stream : streams()) {
            for (StreamNode node : stream.getNodes()) {
                if (near(node.getLocation(), lp)) {
                    return node;
                }
            }
        }
        return null;
    }

    /** The stream point under the local point, or null. */
    public WorldPt findPoint(LocalPt lp) {
        for (StreamElement stream : streams()) {
            for (WorldPt p : stream.getPoints()) {
                if (near(p, lp)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The stream under the local point, or null. */
    public StreamElement findElement(LocalPt lp) {
        WorldPt wp = _scale.lp2wp(lp);
        for (StreamElement stream : streams()) {
            WorldPt on = stream.getLocationByStation(stream.getCoordByLocation(wp) * stream.getLength());
            if (near(on, lp)) {
                return stream;
            }
        }
        return null;
    }

    /** World units across the pick distance, for snapping. */
    double pickTolerance() {
        WorldPt a = _scale.lp2wp(new LocalPt(0, 0));
        WorldPt b = _scale.lp2wp(new LocalPt(PICK * 2, 0));
        return Math.abs(b.e - a.e);
    }

    MapScale scale() {
        return _scale;
    }

    public void select(String streamName) {
        _selected = streamName;
    }

    public void clearSelection(String streamName) {
        if (streamName == null || streamName.equals(_selected)) {
            _selected = null;
        }
    }

    public void deleteNode(StreamNode node, boolean ask) {
        if (ask && JOptionPane.showConfirmDialog(null, "Delete node " + node.getName() + "?", "Delete Node",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        node.getStream().deleteNode(node);
        alignment().setModified(true);
        repaintAll();
    }

    /** Name, description and station of a node; an end node keeps its station. */
    public void createNodeEditDialog(StreamNode node) {
        JTextField name = new JTextField(node.getName(), 20);
        JTextField description = new JTextField(node.getDescription() == null ? "" : node.getDescription(), 20);
        JTextField station = new JTextField(String.format("%.3f", node.getStation()), 20);
        boolean end = endPoint(node) != null;
        station.setEditable(!end);
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.add(new JLabel("Name:"));
        panel.add(name);
        panel.add(new JLabel("Description:"));
        panel.add(description);
        panel.add(new JLabel("Station (stream " + node.getStream().getName() + "):"));
        panel.add(station);
        if (JOptionPane.showConfirmDialog(null, panel, "Edit Node", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        node.setName(name.getText().trim());
        node.setDescription(description.getText());
        if (!end) {
            try {
                double length = node.getStream().getLength();
                node.setStreamCoord(Math.min(0.9998, Math.max(0.0002, Double.parseDouble(station.getText().trim()) / length)));
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "Not a station: " + station.getText());
            }
        }
        alignment().setModified(true);
        repaintAll();
    }

    /** The junction's name and the streams that meet there, with their stations. */
    public void creatingJunctionEditingDialog(StreamJunction junction) {
        Vector<String> rows = new Vector<>();
        for (StreamNode node : junction.getNodes()) {
            rows.add(node.getStream().getName() + " at station " + String.format("%.3f", node.getStation()));
        }
        JTextField name = new JTextField(junction.getName(), 20);
        JPanel panel = new JPanel(new java.awt.BorderLayout(4, 4));
        panel.add(name, java.awt.BorderLayout.NORTH);
        panel.add(new JScrollPane(new JList<>(rows)), java.awt.BorderLayout.CENTER);
        if (JOptionPane.showConfirmDialog(null, panel, "Edit Junction", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && !name.getText().trim().isEmpty()) {
            junction.setName(name.getText().trim());
            alignment().setModified(true);
            repaintAll();
        }
    }

    static void repaintAll() {
        for (Window w : Window.getWindows()) {
            w.repaint();
        }
    }
}
