// Stand-in for the maker's hec.map.MapObjectFactory (not served by any registry): a registry of class
// names by key, filled from the application configuration.
package hec.map;

import java.util.HashMap;
import java.util.Map;

public final class MapObjectFactory {

    private static final Map<String, String> MAPPINGS = new HashMap<>();

    private MapObjectFactory() {
    }

    public static void addMapping(String key, String className) {
        MAPPINGS.put(key, className);
    }

    public static String getMapping(String key) {
        return MAPPINGS.get(key);
    }

    /** The map of the identifier's file, loaded; null where it can't be read. */
    public static MapObject newMapObject(Object workspace, MapIdentifier identifier) {
        MapObject map = new MapObject(identifier);
        try {
            map.load();
            return map;
        } catch (java.io.IOException | RuntimeException e) {
            System.out.println("newMapObject: cannot read " + identifier.getPath() + ": " + e);
            return null;
        }
    }
}
