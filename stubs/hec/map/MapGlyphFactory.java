// Stand-in for the maker's hec.map.MapGlyphFactory (not served by any registry): which glyph class
// draws which map object class; a glyph class has a constructor taking the map object.
package hec.map;

import java.util.HashMap;
import java.util.Map;

public final class MapGlyphFactory {

    private static final Map<String, String> MAPPINGS = new HashMap<>();

    static {
        MAPPINGS.put(MapObject.class.getName(), MapObjectGlyph.class.getName());
    }

    private MapGlyphFactory() {
    }

    public static void addMapping(String objectClassName, String glyphClassName) {
        MAPPINGS.put(objectClassName, glyphClassName);
    }

    /** A glyph for the map object, from the mapping of its class or a superclass; null where none. */
    public static MapGlyph createGlyph(MapObjectInterface map) {
        for (Class<?> c = map.getClass(); c != null; c = c.getSuperclass()) {
            String glyphClass = MAPPINGS.get(c.getName());
            if (glyphClass != null) {
                try {
                    for (java.lang.reflect.Constructor<?> ctor : Class.forName(glyphClass).getConstructors()) {
                        if (ctor.getParameterCount() == 1 && ctor.getParameterTypes()[0].isInstance(map)) {
                            return (MapGlyph) ctor.newInstance(map);
                        }
                    }
                } catch (ReflectiveOperationException | ClassCastException e) {
                    System.out.println("MapGlyphFactory: cannot make " + glyphClass + ": " + e);
                }
                return null;
            }
        }
        return null;
    }
}
