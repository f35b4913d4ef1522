// Stand-in for the maker's hec.map.aishape.AiShapePolygon (not served by any registry): a polygon
// shape (type 5), one closed ring per region, written clockwise as the format wants of outer rings.
package hec.map.aishape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import hec.map.WorldPt;
import hec.map.WorldRegion;

public class AiShapePolygon extends AiShapeArc {

    /** regions: the WorldRegions of the shape; a ring whose edges cross is refused */
    public AiShapePolygon(int record, Vector regions) throws SelfIntersectingPolygonException {
        super(record, new ArrayList<List<WorldPt>>());
        for (Object region : regions) {
            List<WorldPt> ring = new ArrayList<WorldPt>(((WorldRegion) region).pts);
            WorldPt first = ring.get(0);
            WorldPt last = ring.get(ring.size() - 1);
            if (first.e != last.e || first.n != last.n) {
                ring.add(first);
            }
            if (ring.size() < 4) {
                throw new SelfIntersectingPolygonException("a polygon needs three corners or more");
            }
            checkEdges(ring);
            double area = 0;
            for (int i = 0; i + 1 < ring.size(); i++) {
                area += ring.get(i).e * ring.get(i + 1).n - ring.get(i + 1).e * ring.get(i).n;
            }
            if (area > 0) {
                Collections.reverse(ring);
            }
            _parts.add(ring);
        }
    }

    /** Refuses a ring where two edges that do not share a corner cross or touch. */
    private static void checkEdges(List<WorldPt> ring) throws SelfIntersectingPolygonException {
        int edges = ring.size() - 1;
        for (int i = 0; i < edges; i++) {
            for (int j = i + 2; j < edges; j++) {
                if (i == 0 && j == edges - 1) {
                    continue;
                }
                if (cross(ring.get(i), ring.get(i + 1), ring.get(j), ring.get(j + 1))) {
                    throw new SelfIntersectingPolygonException("edges " + (i + 1) + " and " + (j + 1) + " cross");
                }
            }
        }
    }

    private static boolean cross(WorldPt a, WorldPt b, WorldPt c, WorldPt d) {
        double d1 = side(c, d, a);
        double d2 = side(c, d, b);
        double d3 = side(a, b, c);
        double d4 = side(a, b, d);
        if (d1 * d2 < 0 && d3 * d4 < 0) {
            return true;
        }
        return (d1 == 0 && on(c, d, a)) || (d2 == 0 && on(c, d, b)) || (d3 == 0 && on(a, b, c)) || (d4 == 0 && on(a, b, d));
    }

    private static double side(WorldPt a, WorldPt b, WorldPt p) {
        return (b.e - a.e) * (p.n - a.n) - (b.n - a.n) * (p.e - a.e);
    }

    private static boolean on(WorldPt a, WorldPt b, WorldPt p) {
        return Math.min(a.e, b.e) <= p.e && p.e <= Math.max(a.e, b.e) && Math.min(a.n, b.n) <= p.n && p.n <= Math.max(a.n, b.n);
    }

    @Override
    int type() {
        return 5;
    }
}
