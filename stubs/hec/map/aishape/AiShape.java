// Stand-in for the maker's shapefile shapes (hec.map.aishape, not served by any registry): the part
// that every shape shares, its record number, its table row and how it is written into a .shp
// record, per the published ESRI shapefile format (little-endian content).
package hec.map.aishape;

import java.nio.ByteBuffer;

public abstract class AiShape {

    final int _record;
    Attribute _attribute;

    AiShape(int record) {
        _record = record;
    }

    public void setAttribute(Attribute attribute) {
        _attribute = attribute;
    }

    public Attribute getAttribute() {
        return _attribute;
    }

    /** the shape type code of the format */
    abstract int type();

    /** the content's size in bytes */
    abstract int contentLength();

    /** writes the content, shape type first */
    abstract void write(ByteBuffer out);

    /** grows box (xmin, ymin, xmax, ymax, zmin, zmax) by this shape */
    abstract void grow(double[] box);

    static void grow(double[] box, double x, double y) {
        box[0] = Math.min(box[0], x);
        box[1] = Math.min(box[1], y);
        box[2] = Math.max(box[2], x);
        box[3] = Math.max(box[3], y);
    }
}
