// Stand-in for the maker's glyph of hec.map.MapObject (not served by any registry): draws the
// map's points, lines and polygon rings through the panel's scale.
package hec.map;

import java.awt.Color;
import java.awt.Graphics2D;

public class MapObjectGlyph extends MapGlyph {

    public MapObjectGlyph(MapObject map) {
        super(map);
    }

    @Override
    public void draw(Graphics2D g, MapScale scale) {
        MapObject map = (MapObject) getMap();
        g.setColor(map.isPolygons() ? new Color(0, 110, 0) : Color.BLUE);
        for (double[] part : map.getParts()) {
            LocalPt last = null;
            for (int i = 0; i + 1 < part.length; i += 2) {
                LocalPt p = scale.wp2lp(new WorldPt(part[i], part[i + 1]));
                if (part.length == 2) {
                    g.fillOval(p.x - 3, p.y - 3, 7, 7);
                } else if (last != null) {
                    g.drawLine(last.x, last.y, p.x, p.y);
                }
                last = p;
            }
        }
    }
}
