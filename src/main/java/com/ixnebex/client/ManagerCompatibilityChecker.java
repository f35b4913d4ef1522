package com.ixnebex.client;

import com.ixnebex.map.NonExclusiveManagerGlyph;
import com.ixnebex.model.Manager;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;
import hec.map.MapPanel;

import java.util.List;

/**
 * Checks whether a manager and related objects can be shown in a map window alongside the
 * managers already present on its map panel.
 */
public class ManagerCompatibilityChecker {
    protected MapWindow _mapWindow;

    public ManagerCompatibilityChecker(MapWindow mapWindow) {
        _mapWindow = mapWindow;
    }

    /**
     * The manager must itself be a map object, and so must every map object in projectObjects.
     * Entries that are not map objects are skipped. A null or empty list leaves the result to the
     * manager alone.
     */
    public boolean isManagerCompatible(Manager manager, List projectObjects) {

        if (manager instanceof MapObjectInterface == false)
            return false;
        boolean ok = isManagerCompatible((MapObjectInterface) manager);

        if (ok) {
            if (projectObjects != null && projectObjects.size() != 0) {
                for (int i = 0; i < projectObjects.size(); ++i) {
                    Object owner = projectObjects.get(i);
                    if (owner instanceof MapObjectInterface) {
                        ok = isManagerCompatible((MapObjectInterface) owner);
                        if (!ok) {
                            return false;

                        }
                    }
                }
            }
        } else
            return false;
        return true;
    }

    /**
	 * Determines whether the specified map object can be shown in the map window given the managers
	 * already on its map panel.
	 *
	 * @param mapObj map object to check.
	 * @return {@code true} when the panel has no manager glyphs, the glyph for the object's class is
	 *         non-exclusive, or no glyph of that class belongs to a different map object; otherwise {@code false}.
	 */
	public boolean isManagerCompatible(MapObjectInterface mapObj) {
        // A null map object is never compatible.
        if (mapObj == null)
            return false;

        MapPanel panel = _mapWindow.getMapPanel();

        // An empty panel accepts any map object.
        if (panel.managerGlyphList().size() == 0)
            return true;
        String className = mapObj.getClass().getName();
        MapGlyph g = panel.findGlyphForMapObjectClass(className);
        // A non-exclusive glyph lets several objects of the same class share the panel.
        if (g instanceof NonExclusiveManagerGlyph)
            return true;
        // No glyph for this class, or a glyph already showing this same object, counts as
        // compatible.
        if (g != null && g.getMap() != mapObj) {            //we found a different manager

            return false;
        }

        return true;
    }
}
