// Stand-in for the maker's hec.map.aishape.AiShapePoint (not served by any registry): a point
// shape (type 1).
package hec.map.aishape;

import java.nio.ByteBuffer;

import hec.map.WorldPt;

public class AiShapePoint extends AiShape {

    final WorldPt _point;

    public AiShapePoint(int record, WorldPt point) {
        super(record);
        _point = point;
    }

    @Override
    int type() {
        return 1;
    }

    @Override
    int contentLength() {
        return 20;
    }

    @Override
    void write(ByteBuffer out) {
        out.putInt(type()).putDouble(_point.e).putDouble(_point.n);
    }

    @Override
    void grow(double[] box) {
        grow(box, _point.e, _point.n);
    }
}
