// Stand-in for the maker's rma.swing.RmaColor (not served by any registry): colours from text.
package rma.swing;

import java.awt.Color;
import java.lang.reflect.Field;

public final class RmaColor {

    private RmaColor() {
    }

    /**
     * A colour from "r,g,b" (as RMAIO.color2String writes), "#rrggbb" or a java.awt.Color name
     * such as "red" or "darkGray"; null where the text is none of these.
     */
    public static Color parseColorString(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.startsWith("#")) {
                return Color.decode(t);
            }
            if (t.contains(",")) {
                String[] parts = t.split(",");
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            for (Field f : Color.class.getFields()) {
                if (f.getType() == Color.class && f.getName().equalsIgnoreCase(t.replace(" ", ""))) {
                    return (Color) f.get(null);
                }
            }
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
