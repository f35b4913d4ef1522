// Stand-in for the maker's hec.map.MapPanel (not served by any registry). The map rendering
// library is not rebuilt: this plain panel holds glyph lists, a tool bar of map tools and a canvas
// on which each glyph draws itself through the MapScale; tools pan and zoom the region shown.
package hec.map;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import hec.map.event.PaintCompleteEvent;
import hec.map.event.PaintCompleteListener;

public class MapPanel extends JPanel {

    private static final int SCROLL_RANGE = 1000;

    protected JScrollBar _vertScrollbar = new JScrollBar(JScrollBar.VERTICAL, SCROLL_RANGE / 2, 100, 0, SCROLL_RANGE + 100);
    protected JScrollBar _horizScrollbar = new JScrollBar(JScrollBar.HORIZONTAL, SCROLL_RANGE / 2, 100, 0, SCROLL_RANGE + 100);
    protected MapToolPanel _currentToolsPanel;
    protected List<MapGlyph> _managerGlyphList = new ArrayList<>();
    protected List<MapGlyph> _glyphList = new ArrayList<>();
    protected List<MapGlyph> _backgroundGlyphList = new ArrayList<>();
    protected WorldRect _extents = new WorldRect();
    protected WorldRect _maxExtents = new WorldRect();
    protected MapScale _scale = new MapScale();

    private final MapCanvas _canvas = new MapCanvas(this);
    private final JPanel _viewportPanel = new JPanel(new BorderLayout());
    private boolean _scrolling;
    private final List<PaintCompleteListener> _paintCompleteListeners = new ArrayList<>();

    public MapPanel(boolean withTools) {
        super(new BorderLayout());
        _viewportPanel.add(_canvas, BorderLayout.CENTER);
        _viewportPanel.add(_vertScrollbar, BorderLayout.EAST);
        _viewportPanel.add(_horizScrollbar, BorderLayout.SOUTH);
        add(_viewportPanel, BorderLayout.CENTER);
        if (withTools) {
            _currentToolsPanel = createDefaultMapTools();
            add(_currentToolsPanel, BorderLayout.NORTH);
        }
        addListeners();
    }

    /** The pointer, pan, zoom-in and zoom-out tools. */
    public MapToolPanel createDefaultMapTools() {
        MapToolPanel tools = new MapToolPanel(this);
        String[][] defaults = {
            {PointerMouseAdapter.class.getName(), "Select"},
            {PanMouseAdapter.class.getName(), "Pan"},
            {ZoomInMouseAdapter.class.getName(), "Zoom in"},
            {ZoomOutMouseAdapter.class.getName(), "Zoom out"},
        };
        for (String[] d : defaults) {
            ButtonGifStrings tool = new ButtonGifStrings();
            tool.adapter = d[0];
            tool.toolTipText = d[1];
            tools.addMapTool(tool);
        }
        return tools;
    }

    protected void addListeners() {
        _canvas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                _scale.setViewSize(_canvas.getWidth(), _canvas.getHeight());
                paintMap();
            }
        });
        _horizScrollbar.addAdjustmentListener(e -> scrollTo());
        _vertScrollbar.addAdjustmentListener(e -> scrollTo());
    }

    /** Moves the region shown across the extents as the scroll bars are moved. */
    private void scrollTo() {
        if (_scrolling || !_extents.isValid()) {
            return;
        }
        WorldRect r = _scale.getRegionExtents();
        if (!r.isValid()) {
            return;
        }
        double fx = _horizScrollbar.getValue() / (double) SCROLL_RANGE;
        double fy = _vertScrollbar.getValue() / (double) SCROLL_RANGE;
        double ce = _extents.w + fx * _extents.width();
        double cn = _extents.n - fy * _extents.height();
        setOrigin(new WorldPt(ce, cn), false);
    }

    /** Puts the scroll bars where the centre of the view lies in the extents. */
    public void resetScrollbars() {
        _scrolling = true;
        WorldPt c = _scale.getOrigin();
        if (_extents.isValid() && c != null && c.isValid() && _extents.width() > 0 && _extents.height() > 0) {
            _horizScrollbar.setValue((int) Math.round((c.e - _extents.w) / _extents.width() * SCROLL_RANGE));
            _vertScrollbar.setValue((int) Math.round((_extents.n - c.n) / _extents.height() * SCROLL_RANGE));
        } else {
            _horizScrollbar.setValue(SCROLL_RANGE / 2);
            _vertScrollbar.setValue(SCROLL_RANGE / 2);
        }
        _scrolling = false;
    }

    public JPanel getViewportPanel() {
        return _viewportPanel;
    }

    public MapCanvas viewport() {
        return _canvas;
    }

    public MapScale scale() {
        return _scale;
    }

    /** Painting is never switched off here. */
    public boolean isPaintEnabled() {
        return true;
    }

    public void paintMap() {
        _canvas.repaint();
    }

    /** Painting happens on the event thread, when it is next free; nothing to wait for here. */
    public void waitforPaintComplete() {
    }

    void drawGlyphs(Graphics2D g) {
        for (List<MapGlyph> list : List.of(_backgroundGlyphList, _glyphList, _managerGlyphList)) {
            for (MapGlyph glyph : new ArrayList<>(list)) {
                if (glyph != null) {
                    glyph.draw(g, _scale);
                }
            }
        }
    }

    public void addPaintCompleteListener(PaintCompleteListener listener) {
        _paintCompleteListeners.add(listener);
    }

    /** Called by the canvas each time it has drawn the map. */
    void firePaintComplete() {
        PaintCompleteEvent event = new PaintCompleteEvent(this);
        for (PaintCompleteListener listener : new ArrayList<>(_paintCompleteListeners)) {
            listener.paintComplete(event);
        }
    }

    /** Each tool's adapter, made at its first use and kept with what it holds (saved zooms). */
    private final java.util.Map<ButtonGifStrings, MapMouseAdapter> _toolAdapters = new java.util.HashMap<>();

    void useTool(ButtonGifStrings tool) {
        try {
            MapMouseAdapter adapter = _toolAdapters.get(tool);
            if (adapter == null || !adapter.getClass().getName().equals(tool.adapter)) {
                adapter = (MapMouseAdapter) Class.forName(tool.adapter)
                        .getConstructor(MapPanel.class, MapCanvas.class).newInstance(this, _canvas);
                _toolAdapters.put(tool, adapter);
            }
            _canvas.setMapMouseAdapter(adapter);
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.out.println("MapPanel: cannot use tool " + tool.adapter + ": " + e);
        }
    }

    /** Centres the region shown on the point, keeping its size. */
    public void setOrigin(WorldPt center, boolean repaint) {
        WorldRect r = _scale.getRegionExtents();
        if (!r.isValid() || !center.isValid()) {
            return;
        }
        double hw = r.width() / 2;
        double hh = r.height() / 2;
        _scale.setRegionExtents(new WorldRect(center.e - hw, center.n + hh, center.e + hw, center.n - hh));
        if (repaint) {
            paintMap();
        }
        paintMap();
    }

    public void scrollToLatLonPoint(double lat, double lon, boolean repaint) {
        setOrigin(new WorldPt(lon, lat), repaint);
    }

    /** Observers are told "zoomByFactor" after a zoom and "showAll" after showAll. */
    public void addObserver(java.util.Observer observer) {
        _observers.addObserver(observer);
    }

    public void deleteObserver(java.util.Observer observer) {
        _observers.deleteObserver(observer);
    }

    private final ZoomObservable _observers = new ZoomObservable();

    private static class ZoomObservable extends java.util.Observable {
        void tell(String what) {
            setChanged();
            notifyObservers(what);
        }
    }

    /** Scales the region shown about its centre; a factor below 1 zooms in. */
    public void zoom(double factor) {
        WorldRect r = _scale.getRegionExtents();
        if (!r.isValid()) {
            return;
        }
        double ce = (r.w + r.e) / 2;
        double cn = (r.n + r.s) / 2;
        double hw = r.width() * factor / 2;
        double hh = r.height() * factor / 2;
        _scale.setRegionExtents(new WorldRect(ce - hw, cn + hh, ce + hw, cn - hh));
        paintMap();
        _observers.tell("zoomByFactor");
    }

    /** Shows the part of the map under the local rectangle. */
    public void zoomIn(LocalRect rect) {
        _scale.setViewRect(rect);
        resetScrollbars();
        paintMap();
    }

    /**
     * Shows the whole of the extents, once the event in hand is done: updateExtents gives the scale
     * the whole map and calls this before it takes that region as the extents.
     */
    public void showAll() {
        java.awt.EventQueue.invokeLater(() -> {
            if (_extents.isValid()) {
                _scale.setRegionExtents(_extents);
            }
            resetScrollbars();
            paintMap();
            _observers.tell("showAll");
        });
    }

    public WorldRect getCurrentExtents() {
        return _scale.getWorldRect();
    }

    public void setExtents(WorldRect extents) {
        _extents = new WorldRect(extents);
    }

    /** Sets the extents to hold every glyph, and shows them all. */
    public void updateExtents() {
        WorldRect all = new WorldRect();
        for (List<MapGlyph> list : List.of(_backgroundGlyphList, _glyphList, _managerGlyphList)) {
            for (MapGlyph glyph : list) {
                all.grow(glyph.getBounds());
            }
        }
        if (all.isValid()) {
            double pad = Math.max(Math.max(all.width(), all.height()) * 0.1, 1);
            _extents = new WorldRect(all.w - pad, all.n + pad, all.e + pad, all.s - pad);
            _maxExtents = new WorldRect(_extents);
        }
        showAll();
    }

    /**
     * Shows a manager's map through the glyph MapGlyphFactory makes for it, with its tools; false
     * where no glyph class is mapped to it.
     */
    public boolean addManagerMap(MapObjectInterface map) {
        MapGlyph glyph = MapGlyphFactory.createGlyph(map);
        if (glyph == null) {
            return false;
        }
        _managerGlyphList.add(glyph);
        if (map instanceof MapObjectInterface2 && _currentToolsPanel != null) {
            _currentToolsPanel.addMapTools(((MapObjectInterface2) map).getMapTools());
        }
        fireGlyphVectorChanged();
        return true;
    }

    public void removeManagerMap(MapObjectInterface map) {
        MapGlyph glyph = findGlyphForMapObject(map);
        if (glyph != null) {
            _managerGlyphList.remove(glyph);
            glyph.close();
            fireGlyphVectorChanged();
        }
    }

    /** Takes out the map the identifier names. */
    public void removeMap(MapIdentifier identifier) {
        for (MapGlyph glyph : new ArrayList<>(_managerGlyphList)) {
            if (glyph.getMap() != null && identifier.equals(glyph.getMap().getMapIdentifier())) {
                removeManagerMap(glyph.getMap());
            }
        }
    }

    public List<MapGlyph> managerGlyphList() {
        return _managerGlyphList;
    }

    public MapGlyph findGlyphForMapObject(Object map) {
        for (MapGlyph glyph : _managerGlyphList) {
            if (glyph.getMap() == map) {
                return glyph;
            }
        }
        return null;
    }

    /** The manager glyph whose map is of the named class, or null. */
    public MapGlyph findGlyphForMapObjectClass(String className) {
        for (MapGlyph glyph : _managerGlyphList) {
            if (glyph.getMap() != null && glyph.getMap().getClass().getName().equals(className)) {
                return glyph;
            }
        }
        return null;
    }

    /** The first glyph shown that is of the named class or a subclass of it, or null. */
    public MapGlyph findGlyphOfClass(String className) {
        for (List<MapGlyph> list : List.of(_managerGlyphList, _glyphList, _backgroundGlyphList)) {
            for (MapGlyph glyph : list) {
                for (Class<?> c = glyph.getClass(); c != null; c = c.getSuperclass()) {
                    if (c.getName().equals(className)) {
                        return glyph;
                    }
                }
            }
        }
        return null;
    }

    /** Makes the glyph lists anew, from the glyphs they hold. */
    public void buildGlyphList() {
        _managerGlyphList = new ArrayList<>(_managerGlyphList);
        _glyphList = new ArrayList<>(_glyphList);
        paintMap();
    }

    /** The glyph lists changed: the map is drawn again. */
    public void fireGlyphVectorChanged() {
        paintMap();
    }
}
