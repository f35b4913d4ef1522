/*
 * Keeps the maps a map window shows as path strings, along with the view's origin, zoom, view
 * rectangle and window location and size. getMapsList turns the paths into maps through the
 * project given to setProject, or else the current project. When no list was ever set and none of
 * the paths resolve, it returns the project's default maps instead. Adding or removing a map
 * notifies registered MapContainerListeners. The state is saved and read back either as attributes
 * and MapNode children of an XML element or as key=value lines between begin and end markers, both
 * keyed by the same constants.
 */
package com.ixnebex.map;

import com.ixnebex.map.event.MapContainerListener;
import com.ixnebex.map.event.MapListChangedEvent;
import com.ixnebex.model.Project;
import com.ixnebex.util.XMLUtilities;

import hec.lang.NamedType;
import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapObjectInterface;
import hec.map.WorldPt;
import hec.map.WorldRect;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

import org.jdom.Element;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Holds the list of maps shown in a map window, along with its origin, zoom and window bounds.
 */
public class MapList extends NamedType implements MapContainer {
    /**
     * Key names shared by the XML attributes and the text lines. Saved data is read back by these
     * exact strings, with text keys matched ignoring case, so renaming one makes earlier saves
     * lose that value.
     */
    public final static String MAP_LIST_BEGIN = "MapListBegin";
    public final static String MAP_LIST_END = "MapListEnd";
    public final static String MAP_PATH = "MapPath";
    public final static String MAP_ORIGIN = "MapOrigin";
    public final static String MAP_ZOOM = "MapZoom";

    /**
     * The window keys are written only when the matching location or size is non-null.
     */
    public final static String WINDOW_X_LOCATION = "WindowXLoc";
    public final static String WINDOW_Y_LOCATION = "WindowYLoc";
    public final static String WINDOW_WIDTH = "WindowWidth";
    public final static String WINDOW_HEIGHT = "WindowHeight";
    public final static String VIEW_RECT = "ViewRect";

    public final static String HAS_MAPS_SET = "HasMapsSet";

    //paths of the maps in this list.
    private List _mapsPath = new ArrayList();

    /**
     * setOrigin and readData update this point in place, so getOrigin hands out the same instance
     * every time and changes made through it alter this list's origin.
     */
    private WorldPt _origin = new WorldPt();

    private double _zoom;
    /**
     * When null, every lookup falls back to Project.getCurrentProject() at the time of the call.
     */
    private transient Project project;
    private java.awt.Point _windowLocation;
    private Dimension _windowSize;
    private WorldRect _viewRect;
    /**
     * Becomes true once setMapsList runs, even with null or an empty list, which switches off the
     * default-map fallback in getMapsList.
     */
    private boolean _hasMapsSet;
    private transient EventListenerList listeners = new EventListenerList();

    public MapList() {
    }

    /**
     * Replaces the paths with those of the given MapObjects, in order, firing one map-added event
     * per map as it is stored. The existing paths are cleared without any removal events. A null
     * list leaves the list empty but still marks it as explicitly set.
     */
    public void setMapsList(List maps) {
        _hasMapsSet = true;
        _mapsPath.clear();
        if (maps == null) {
            setModified(true);
            return;
        }
        for (int i = 0; i < maps.size(); ++i) {
            MapObject map = (MapObject) maps.get(i);
            MapIdentifier mapIdentifier = map.getMapIdentifier();
            _mapsPath.add(mapIdentifier.getPath());
            fireMapAdded(map);
        }
        setModified(true);
    }

    /**
     * Appends without checking for duplicates, so the same path can be held twice. A null map is
     * ignored and fires nothing.
     */
    public void addMap(MapObject map) {
        if (map == null) {
            return;
        }
        _mapsPath.add(map.getMapIdentifier().getPath());
        fireMapAdded(map);
        setModified(true);
    }

    /**
     * Paths are compared with equals and only the first matching entry is removed, so a path added
     * twice needs two calls. The modified flag and the removal event follow only an actual
     * removal.
     */
    public boolean removeMap(MapIdentifier map) {
        if (map == null) {
            return false;
        }
        String path = map.getPath();
        if (_mapsPath.remove(path)) {
            setModified(true);
            fireMapRemoved(map);
            return true;
        }
        return false;
    }

    public List getMapsList() {
        Project proj;
        if (project == null) {
            proj = Project.getCurrentProject();
        } else {
            proj = project;
        }

        List mapObjects = new ArrayList(_mapsPath.size());
        for (int i = 0; i < _mapsPath.size(); ++i) {
            // Paths the project does not know are skipped rather than kept as null, so the result
            // can be shorter than getMapsPathList.
            MapObjectInterface mapObject = proj.getMap((String) _mapsPath.get(i));
            if (mapObject != null) {
                mapObjects.add(mapObject);
            }
        }
        /*****
        If no maps have been set and none were found,
        then return the default maps of the project.
         *****/
        if (!hasMapsSet() && proj != null && mapObjects.size() == 0) {
            // For example, a list read back with HasMapsSet=false whose two paths no longer
            // resolve gives an empty list above, so the project's default maps are returned
            // instead.
            return proj.getDefaultMaps();
        }
        return mapObjects;
    }

    /**
     * Returns a fresh copy, so callers can change it without affecting this list.
     */
    public List getMapsPathList() {
        List ret = new ArrayList(_mapsPath.size());
        ret.addAll(_mapsPath);
        return ret;
    }

    /**
     * The origin is copied into the existing point, and a null origin marks that point invalid
     * instead of replacing it.
     */
    public void setOrigin(WorldPt origin) {
        setModified(true);
        if (origin == null) {
            _origin.setInvalid();
        } else {
            _origin.init(origin);
        }
    }

    public void setZoom(double zoom) {
        _zoom = zoom;
    }

    public double getZoom() {
        return _zoom;
    }

    public WorldPt getOrigin() {
        return _origin;
    }

    /**
     * Copies into the existing rectangle once one exists, so a reference obtained earlier from
     * getViewRect sees later changes.
     */
    public void setViewRect(WorldRect viewRect) {
        if (_viewRect == null) {
            _viewRect = new WorldRect(viewRect);
        } else {
            _viewRect.init(viewRect);
        }
    }

    public WorldRect getViewRect() {
        return _viewRect;
    }

    /**
     * Copies the size into a Dimension owned by this list, so later changes to the caller's object
     * do not carry over. Null clears the stored size, and saveData then writes no width or height.
     */
    public void setMapWindowSize(Dimension size) {
        if (size == null) {
            _windowSize = null;
            return;
        }
        if (_windowSize == null) {
            _windowSize = new Dimension(size);
        } else {
            _windowSize.setSize(size);
        }
    }

    public Dimension getMapWindowSize() {
        return _windowSize;
    }

    /**
     * Same copy-or-clear rule as setMapWindowSize, applied to the window location.
     */
    public void setMapWindowLocation(java.awt.Point point) {
        if (point == null) {
            _windowLocation = null;
            return;
        }
        if (_windowLocation == null) {
            _windowLocation = new java.awt.Point(point);
        } else {
            _windowLocation.setLocation(point);
        }
    }

    /*****
    true if the map list has been set, false if taking default maps.
     *****/
    public boolean hasMapsSet() {
        return _hasMapsSet;
    }

    public java.awt.Point getMapWindowLocation() {
        return _windowLocation;
    }

    /**
     * Writes origin, zoom and HasMapsSet as attributes on mapElement. The view rectangle is
     * written only when present and valid, and the window values only when set. Each path becomes
     * a MapNode child holding the path as made relative by the project.
     */
    public boolean saveData(Element mapElement) {

        Element element;
        int size;

        mapElement.setAttribute(MAP_ORIGIN, _origin.toString());
        mapElement.setAttribute(MAP_ZOOM, String.valueOf(_zoom));
        if(_viewRect != null && _viewRect.isValid()){
            XMLUtilities.saveWorldRect(mapElement, _viewRect);
        }
        if (_windowLocation != null) {
            mapElement.setAttribute(WINDOW_X_LOCATION, String.valueOf(_windowLocation.x));
            mapElement.setAttribute(WINDOW_Y_LOCATION, String.valueOf(_windowLocation.y));
        }
        if (_windowSize != null) {
            mapElement.setAttribute(WINDOW_WIDTH, String.valueOf(_windowSize.width));
            mapElement.setAttribute(WINDOW_HEIGHT, String.valueOf(_windowSize.height));
        }

        mapElement.setAttribute(HAS_MAPS_SET, String.valueOf(_hasMapsSet));

        size = _mapsPath.size();
        //use the project to resolve the paths into relative ones.
        Project proj = (project == null ? Project.getCurrentProject() : project);
        for (int i = 0; i < size; ++i) {
            String mapPath = (String) _mapsPath.get(i);
            element = new Element("MapNode");
            mapElement.addContent(element);
            element.setAttribute(MAP_PATH, proj.getRelativePath(mapPath));
        }
        return false;
    }

    /**
     * Reads back what saveData(Element) writes. Missing window attributes default to
     * Integer.MIN_VALUE, and a location or size is built only when RMAConst.isValidValue accepts
     * both of its numbers. Otherwise the value already held stays.
     */
    public boolean readData(Element element) {
        String valuestr = element.getAttributeValue(MAP_ORIGIN);
        _origin.init(valuestr);

        _zoom = XMLUtilities.getAttributeValueAsDouble(element, MAP_ZOOM, 0.0);
        _hasMapsSet = XMLUtilities.getAttributeValueAsBoolean(element, HAS_MAPS_SET, false);

        int xLoc = XMLUtilities.getAttributeValueAsInt(element, WINDOW_X_LOCATION, Integer.MIN_VALUE);
        int yLoc = XMLUtilities.getAttributeValueAsInt(element, WINDOW_Y_LOCATION, Integer.MIN_VALUE);
        if (RMAConst.isValidValue(xLoc) && RMAConst.isValidValue(yLoc)) {
            _windowLocation = new java.awt.Point(xLoc, yLoc);
        }

        int wdth = XMLUtilities.getAttributeValueAsInt(element, WINDOW_WIDTH, Integer.MIN_VALUE);
        int hght = XMLUtilities.getAttributeValueAsInt(element, WINDOW_HEIGHT, Integer.MIN_VALUE);
        if (RMAConst.isValidValue(wdth) && RMAConst.isValidValue(hght)) {
            _windowSize = new Dimension(wdth, hght);
        }

        // Replaced outright by whatever XMLUtilities.loadWorldRect returns for this element.
        _viewRect = XMLUtilities.loadWorldRect(element);	

        List children = element.getChildren();
        String path;
        int size = children.size();
        Project proj = (project == null ? Project.getCurrentProject() : project);
        // Children without a MapPath attribute are skipped. Paths are appended to those already
        // held and kept as stored, without being resolved against the project.
        for (int i = 0; i < size; ++i) {
            Element child = (Element) children.get(i);
            path = child.getAttributeValue(MAP_PATH);
            if (path != null) {
                _mapsPath.add(path);
            }
        }

        return true;
    }

    public void setProject(Project proj) {
        project = proj;
    }

    /**
     * Writes MapListBegin, then one key=value line per value, one MapPath line per path made
     * relative by the project, and finally MapListEnd, then clears the modified flag. No view
     * rectangle line is written. A null writer returns false without writing anything.
     */
    public boolean saveData(BufferedWriter br) throws IOException {
        if (br == null) {
            return (false);
        }

        RMAIO.fout(br, MAP_LIST_BEGIN);

        //use the project to resolve the paths into relative ones.
        Project proj = (project == null ? Project.getCurrentProject() : project);

        RMAIO.fout(br, MAP_ORIGIN + "=" + _origin.toString());
        RMAIO.fout(br, MAP_ZOOM + "=" + _zoom);

        if (_windowLocation != null) {
            RMAIO.fout(br, WINDOW_X_LOCATION + "=" + String.valueOf(_windowLocation.x));
            RMAIO.fout(br, WINDOW_Y_LOCATION + "=" + String.valueOf(_windowLocation.y));
        }
        if (_windowSize != null) {
            RMAIO.fout(br, WINDOW_WIDTH + "=" + String.valueOf(_windowSize.width));
            RMAIO.fout(br, WINDOW_HEIGHT + "=" + String.valueOf(_windowSize.height));
        }
        RMAIO.fout(br, HAS_MAPS_SET + "=" + String.valueOf(_hasMapsSet));

        int size = _mapsPath.size();
        for (int i = 0; i < size; ++i) {
            String mapPath = (String) _mapsPath.get(i);
            RMAIO.fout(br, MAP_PATH + "=" + proj.getRelativePath(mapPath));
        }

        RMAIO.fout(br, MAP_LIST_END);
        setModified(false);
        return true;
    }

    /**
     * Consumes lines until one starting with MapListEnd or the end of the stream, matching keys
     * regardless of case and ignoring unknown ones. Window coordinates and sizes are gathered
     * first and applied after the loop, so their lines may come in any order, but both halves of a
     * pair must be present.
     */
    public boolean readData(BufferedReader br) throws IOException {
        if (br == null) {
            return (false);
        }
        String line;
        String type;
        String param;
        int xLoc = Integer.MIN_VALUE;
        int yLoc = Integer.MIN_VALUE;
        int wdth = Integer.MIN_VALUE;
        int hght = Integer.MIN_VALUE;
        while ((line = br.readLine()) != null) {
            if (line.startsWith(MAP_LIST_END)) {
                break;
            }
            type = RMAIO.getType(line, "=");
            if (type.equalsIgnoreCase(MAP_ORIGIN)) {
                param = RMAIO.getParam(line, "=", true);
                _origin.init(param);
            } else if (type.equalsIgnoreCase(MAP_ZOOM)) {
                _zoom = RMAIO.parseDouble(RMAIO.getParam(line, "=", true), 0.0);
            } else if (type.equalsIgnoreCase(MAP_PATH)) {
                param = RMAIO.getParam(line, "=", true);
                if (param != null) {
                    _mapsPath.add(param);
                }
            } else if (type.equalsIgnoreCase(WINDOW_X_LOCATION)) {
                xLoc = RMAIO.parseInt(RMAIO.getParam(line, "=", true));
            } else if (type.equalsIgnoreCase(WINDOW_Y_LOCATION)) {
                yLoc = RMAIO.parseInt(RMAIO.getParam(line, "=", true));
            } else if (type.equalsIgnoreCase(WINDOW_WIDTH)) {
                wdth = RMAIO.parseInt(RMAIO.getParam(line, "=", true));
            } else if (type.equalsIgnoreCase(WINDOW_HEIGHT)) {
                hght = RMAIO.parseInt(RMAIO.getParam(line, "=", true));
            } else if (type.equalsIgnoreCase(HAS_MAPS_SET)) {
                // Only the text true, in any case, sets the flag; any other value clears it.
                _hasMapsSet = "true".equalsIgnoreCase(RMAIO.getParam(line, "=", true));
            }
        }
        if (RMAConst.isValidValue(xLoc) && RMAConst.isValidValue(yLoc)) {
            _windowLocation = new java.awt.Point(xLoc, yLoc);
        }
        if (RMAConst.isValidValue(wdth) && RMAConst.isValidValue(hght)) {
            _windowSize = new Dimension(wdth, hght);
        }

        setModified(false);
        return true;
    }

    // event type 0: map added
    private void fireMapAdded(MapObject map) {
        MapContainerListener[] listeres = listeners.getListeners(MapContainerListener.class);
        MapListChangedEvent event = new MapListChangedEvent(this, map.getMapIdentifier(), MapListChangedEvent.MAP_ADDED);
        for (int i = 0; i < listeres.length; ++i) {
            listeres[i].mapListChanged(event);
        }
    }

    // event type 1: map removed
    private void fireMapRemoved(MapIdentifier map) {
        // Same delivery as fireMapAdded, with a MAP_REMOVED event built from the identifier that
        // was removed.
        MapContainerListener[] listeres = listeners.getListeners(MapContainerListener.class);
        MapListChangedEvent event = new MapListChangedEvent(this, map, MapListChangedEvent.MAP_REMOVED);
        for (int i = 0; i < listeres.length; ++i) {
            listeres[i].mapListChanged(event);
        }
    }

    @Override
    public void addMapContainerListener(MapContainerListener listener) {
        listeners.add(MapContainerListener.class, listener);
    }

    @Override
    public void removeMapContainerListener(MapContainerListener listener) {
        listeners.remove(MapContainerListener.class, listener);
    }
}
