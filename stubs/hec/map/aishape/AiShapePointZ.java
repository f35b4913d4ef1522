// Stand-in for the maker's hec.map.aishape.AiShapePointZ (not served by any registry): a point
// shape with its elevation (type 11); the measure is written as 0.
package hec.map.aishape;

import java.nio.ByteBuffer;

import hec.map.WorldPt;

public class AiShapePointZ extends AiShapePoint {

    public AiShapePointZ(int record, WorldPt point) {
        super(record, point);
    }

    @Override
    int type() {
        return 11;
    }

    @Override
    int contentLength() {
        return 36;
    }

    @Override
    void write(ByteBuffer out) {
        super.write(out);
        out.putDouble(_point.z).putDouble(0);
    }

    @Override
    void grow(double[] box) {
        super.grow(box);
        box[4] = Math.min(box[4], _point.z);
        box[5] = Math.max(box[5], _point.z);
    }
}
