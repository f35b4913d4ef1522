// Stand-in for the maker's hec.map.LayerSelectionFactory (not served by any registry): a registry of class
// names by key, filled from the application configuration.
package hec.map;

import java.util.HashMap;
import java.util.Map;

public final class LayerSelectionFactory {

    private static final Map<String, String> MAPPINGS = new HashMap<>();

    private LayerSelectionFactory() {
    }

    public static void addMapping(String key, String className) {
        MAPPINGS.put(key, className);
    }

    public static String getMapping(String key) {
        return MAPPINGS.get(key);
    }
}
