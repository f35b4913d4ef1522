// Stand-in for the maker's hec.map.aishape.AiShapeWriter (not served by any registry): writes the
// shapes appended to it as an ESRI shapefile, the .shp, its .shx index and the .dbf table, per the
// published format. Character columns are written at most 254 wide, as dBASE allows.
package hec.map.aishape;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import hec.io.Identifier;
import hec.map.crs.CoordinateReferenceSystem;

public class AiShapeWriter {

    private Identifier _identifier;
    private int _shapeType;
    private List<AiShapeFieldDescriptor> _descriptors = new ArrayList<AiShapeFieldDescriptor>();
    private final List<AiShape> _shapes = new ArrayList<AiShape>();
    private final List<Attribute> _attributes = new ArrayList<Attribute>();

    public AiShapeWriter() {
    }

    /** The object that opens the files for the caller; the files are opened here directly. */
    public void setFileOpener(Object opener) {
    }

    public void setIdentifier(Identifier identifier) {
        _identifier = identifier;
    }

    public void setShapeType(int shapeType) {
        _shapeType = shapeType;
    }

    /** A coordinate system has no .prj text here: nothing is written for it. */
    public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
    }

    /** Starts a new file whose table has these columns, AiShapeFieldDescriptor each. */
    public void init(List descriptors) throws IOException {
        _descriptors = new ArrayList<AiShapeFieldDescriptor>(descriptors);
        _shapes.clear();
        _attributes.clear();
    }

    public void appendShape(AiShape shape, Attribute attribute) throws IOException {
        _shapes.add(shape);
        _attributes.add(attribute);
    }

    /** Writes the three files, .shp beside .shx and .dbf of the same name. */
    public void closeFiles() throws IOException {
        String path = _identifier.getPath();
        String base = path.toLowerCase().endsWith(".shp") ? path.substring(0, path.length() - 4) : path;
        File parent = new File(base).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        int size = 100;
        for (AiShape shape : _shapes) {
            size += 8 + shape.contentLength();
        }
        ByteBuffer shp = header(size);
        ByteBuffer shx = header(100 + 8 * _shapes.size());
        int record = 1;
        for (AiShape shape : _shapes) {
            shx.order(ByteOrder.BIG_ENDIAN).putInt(shp.position() / 2).putInt(shape.contentLength() / 2);
            shp.order(ByteOrder.BIG_ENDIAN).putInt(record++).putInt(shape.contentLength() / 2);
            shape.write(shp.order(ByteOrder.LITTLE_ENDIAN));
        }
        Files.write(new File(base + ".shp").toPath(), shp.array());
        Files.write(new File(base + ".shx").toPath(), shx.array());
        Files.write(new File(base + ".dbf").toPath(), table());
    }

    private ByteBuffer header(int length) {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (AiShape shape : _shapes) {
            shape.grow(box);
        }
        if (_shapes.isEmpty()) {
            box = new double[6];
        }
        if (box[4] > box[5]) {
            box[4] = box[5] = 0;
        }
        ByteBuffer out = ByteBuffer.allocate(length);
        out.order(ByteOrder.BIG_ENDIAN).putInt(9994).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(length / 2);
        out.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(_shapeType);
        for (double v : new double[] {box[0], box[1], box[2], box[3], box[4], box[5], 0, 0}) {
            out.putDouble(v);
        }
        return out;
    }

    private static int width(AiShapeFieldDescriptor d) {
        return Math.min(d._length, 254);
    }

    private byte[] table() {
        int recordLength = 1;
        for (AiShapeFieldDescriptor d : _descriptors) {
            recordLength += width(d);
        }
        int headerLength = 32 + 32 * _descriptors.size() + 1;
        ByteBuffer out = ByteBuffer.allocate(headerLength + recordLength * _attributes.size() + 1).order(ByteOrder.LITTLE_ENDIAN);
        LocalDate today = LocalDate.now();
        out.put((byte) 3).put((byte) (today.getYear() - 1900)).put((byte) today.getMonthValue()).put((byte) today.getDayOfMonth());
        out.putInt(_attributes.size()).putShort((short) headerLength).putShort((short) recordLength);
        out.position(32);
        for (AiShapeFieldDescriptor d : _descriptors) {
            byte[] name = d._name.getBytes(StandardCharsets.ISO_8859_1);
            out.put(name, 0, Math.min(name.length, 10));
            out.position(out.position() + 11 - Math.min(name.length, 10));
            out.put((byte) d._type).putInt(0).put((byte) width(d)).put((byte) d._decimals);
            out.position(out.position() + 14);
        }
        out.put((byte) 0x0D);
        for (Attribute attribute : _attributes) {
            out.put((byte) ' ');
            for (int i = 0; i < _descriptors.size(); i++) {
                AiShapeFieldDescriptor d = _descriptors.get(i);
                Field field = attribute == null || i >= attribute._fields.length ? null : attribute._fields[i];
                String text = field == null || field._value == null ? "" : String.valueOf(field._value);
                int w = width(d);
                if (text.length() > w) {
                    text = text.substring(0, w);
                }
                String padded = d._type == 'C' ? String.format("%-" + w + "s", text) : String.format("%" + w + "s", text);
                out.put(padded.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        out.put((byte) 0x1A);
        return out.array();
    }
}
