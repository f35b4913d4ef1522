// Stand-in for the maker's hec.map.aishape.AiShapeArc (not served by any registry): a polyline
// shape (type 3), one part per line.
package hec.map.aishape;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import hec.map.WorldLine;
import hec.map.WorldPt;

public class AiShapeArc extends AiShape {

    final List<List<WorldPt>> _parts;

    /** segments: the WorldLines of the shape */
    public AiShapeArc(int record, Vector segments) {
        this(record, new ArrayList<List<WorldPt>>());
        for (Object line : segments) {
            List<WorldPt> part = new ArrayList<WorldPt>(((WorldLine) line).pts);
            if (part.size() < 2) {
                throw new IllegalArgumentException("a line needs two points or more");
            }
            _parts.add(part);
        }
    }

    AiShapeArc(int record, List<List<WorldPt>> parts) {
        super(record);
        _parts = parts;
    }

    @Override
    int type() {
        return 3;
    }

    private int pointCount() {
        int n = 0;
        for (List<WorldPt> part : _parts) {
            n += part.size();
        }
        return n;
    }

    @Override
    int contentLength() {
        return 44 + 4 * _parts.size() + 16 * pointCount();
    }

    @Override
    void write(ByteBuffer out) {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, 0, 0};
        grow(box);
        out.putInt(type());
        for (int i = 0; i < 4; i++) {
            out.putDouble(box[i]);
        }
        out.putInt(_parts.size()).putInt(pointCount());
        int start = 0;
        for (List<WorldPt> part : _parts) {
            out.putInt(start);
            start += part.size();
        }
        for (List<WorldPt> part : _parts) {
            for (WorldPt p : part) {
                out.putDouble(p.e).putDouble(p.n);
            }
        }
    }

    @Override
    void grow(double[] box) {
        for (List<WorldPt> part : _parts) {
            for (WorldPt p : part) {
                grow(box, p.e, p.n);
            }
        }
    }
}
