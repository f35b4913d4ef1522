// Stand-in for the maker's hec.map.MapCanvas (not served by any registry): the component a map
// panel draws its glyphs on, with the mouse adapter of the selected tool.
package hec.map;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class MapCanvas extends JComponent {

    private final MapPanel _panel;
    private MapMouseAdapter _adapter;
    private boolean _drawGrids;

    MapCanvas(MapPanel panel) {
        _panel = panel;
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    public MapMouseAdapter getMapMouseAdapter() {
        return _adapter;
    }

    public void setMapMouseAdapter(MapMouseAdapter adapter) {
        if (_adapter != null) {
            removeMouseListener(_adapter);
            removeMouseMotionListener(_adapter);
        }
        _adapter = adapter;
        if (adapter != null) {
            addMouseListener(adapter);
            addMouseMotionListener(adapter);
            setCursor(adapter.getCursor());
        }
    }

    /** The part of the canvas on the screen, in local coordinates. */
    public LocalRect visibleRect() {
        Rectangle r = getVisibleRect();
        return new LocalRect(r.x, r.y, r.width, r.height);
    }

    /**
     * The map's scale (1 : the number returned): world units shown across the canvas over the
     * canvas's width on the screen, both in metres.
     */
    public double computeMapScale() {
        double pixels = Math.max(1, getWidth());
        double metres = pixels / java.awt.Toolkit.getDefaultToolkit().getScreenResolution() * 0.0254;
        return _panel.scale().getWorldRect().width() / metres;
    }

    public void setBackgroundColor(Color color) {
        setBackground(color);
        repaint();
    }

    public void setDrawGrids(boolean draw) {
        _drawGrids = draw;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (_drawGrids) {
            g2.setColor(Color.LIGHT_GRAY);
            for (int x = 0; x < getWidth(); x += 50) {
                g2.drawLine(x, 0, x, getHeight());
            }
            for (int y = 0; y < getHeight(); y += 50) {
                g2.drawLine(0, y, getWidth(), y);
            }
        }
        _panel.drawGlyphs(g2);
        g2.dispose();
        _panel.firePaintComplete();
    }
}
