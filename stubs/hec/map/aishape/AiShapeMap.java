// Stand-in for the maker's hec.map.aishape.AiShapeMap (not served by any registry): a shapefile as
// a map: writeData writes shapes and their table through AiShapeWriter; load reads the .shp header
// (the format's file code and shape type).
package hec.map.aishape;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.importer.ShapeSource;

public class AiShapeMap implements ShapeSource {

    private final MapIdentifier _identifier;
    private CoordinateReferenceSystem _crs;
    private int _type;

    public AiShapeMap(MapIdentifier identifier) {
        _identifier = identifier;
    }

    public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
        _crs = crs;
    }

    @Override
    public int getType() {
        return _type;
    }

    /** Reads the shape type from the file's header; not a shapefile: IOException. */
    public void load() throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(_identifier.getPath()))) {
            if (in.readInt() != 9994) {
                throw new IOException("not a shapefile: " + _identifier.getPath());
            }
            in.skipBytes(28);
            _type = Integer.reverseBytes(in.readInt());
        }
    }

    /** Writes the shapes, each with its own table row, as a shapefile of the type. */
    public void writeData(int type, List descriptors, List shapes, List attributes) {
        AiShapeWriter writer = new AiShapeWriter();
        writer.setIdentifier(new Identifier(_identifier.getPath()));
        writer.setShapeType(type);
        writer.setCoordinateReferenceSystem(_crs);
        try {
            writer.init(descriptors);
            for (Object shape : shapes) {
                writer.appendShape((AiShape) shape, ((AiShape) shape).getAttribute());
            }
            writer.closeFiles();
            _type = type;
        } catch (IOException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "writeData: " + _identifier.getPath(), e);
        }
    }
}
