// Stand-in for the maker's hec.map.MapObject (not served by any registry): a map read from a file.
// The map library's many formats are not rebuilt; this one reads ESRI shapefiles (points,
// polylines and polygons, in the plain 2D record types) from the .shp file, and names the
// companion files (.shx, .dbf, .prj, ...) that lie beside it.
package hec.map;

import hec.map.crs.CoordinateReferenceSystem;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MapObject implements MapObjectInterface {

    private static final String[] COMPANIONS = {".shx", ".dbf", ".prj", ".sbn", ".sbx", ".cpg"};

    private MapIdentifier _identifier;
    private WorldRect _extent = new WorldRect();
    private final List<double[]> _parts = new ArrayList<>();
    private boolean _polygons;

    public MapObject(MapIdentifier identifier) {
        _identifier = identifier;
    }

    @Override
    public String getName() {
        String file = new File(_identifier.getPath()).getName();
        return file.lastIndexOf('.') > 0 ? file.substring(0, file.lastIndexOf('.')) : file;
    }

    @Override
    public MapIdentifier getMapIdentifier() {
        return _identifier;
    }

    @Override
    public void setMapIdentifier(MapIdentifier identifier) {
        _identifier = identifier;
    }

    @Override
    public WorldRect getExtent() {
        return _extent;
    }

    @Override
    public void setExtent(WorldRect extent) {
        _extent = new WorldRect(extent);
    }

    @Override
    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return null;
    }

    /** The map's file first, then the companion files that exist beside it. */
    public List getFilenames() {
        List<String> names = new ArrayList<>();
        String path = new File(_identifier.getPath()).getAbsolutePath();
        names.add(path);
        int dot = path.lastIndexOf('.');
        for (String ext : COMPANIONS) {
            for (String e : new String[] {ext, ext.toUpperCase()}) {
                File f = new File((dot > 0 ? path.substring(0, dot) : path) + e);
                if (dot > 0 && f.exists()) {
                    names.add(f.getPath());
                    break;
                }
            }
        }
        return names;
    }

    /** Reads the shapes of the file: its bounding box from the header, then each record. */
    @Override
    public void load() throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(_identifier.getPath()).toPath()));
        if (b.limit() < 100 || b.order(ByteOrder.BIG_ENDIAN).getInt(0) != 9994) {
            throw new IOException("not a shapefile: " + _identifier.getPath());
        }
        b.order(ByteOrder.LITTLE_ENDIAN);
        _extent = new WorldRect(b.getDouble(36), b.getDouble(60), b.getDouble(52), b.getDouble(44));
        _parts.clear();
        int pos = 100;
        while (pos + 12 <= b.limit()) {
            int length = b.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
            b.order(ByteOrder.LITTLE_ENDIAN);
            int type = b.getInt(pos + 8);
            int at = pos + 12;
            if (type == 1) {
                _parts.add(new double[] {b.getDouble(at), b.getDouble(at + 8)});
            } else if (type == 3 || type == 5) {
                _polygons = type == 5;
                int numParts = b.getInt(at + 32);
                int numPoints = b.getInt(at + 36);
                int xy = at + 40 + 4 * numParts;
                for (int p = 0; p < numParts; p++) {
                    int start = b.getInt(at + 40 + 4 * p);
                    int end = p + 1 < numParts ? b.getInt(at + 44 + 4 * p) : numPoints;
                    double[] part = new double[2 * (end - start)];
                    for (int i = start; i < end; i++) {
                        part[2 * (i - start)] = b.getDouble(xy + 16 * i);
                        part[2 * (i - start) + 1] = b.getDouble(xy + 16 * i + 8);
                    }
                    _parts.add(part);
                }
            }
            pos += 8 + length;
        }
    }

    @Override
    public void unload() {
        _parts.clear();
    }

    /** Each shape's coordinates, x and y in turn: one pair for a point, a line or ring else. */
    public List<double[]> getParts() {
        return _parts;
    }

    public boolean isPolygons() {
        return _polygons;
    }

    @Override
    public String toString() {
        return getName();
    }
}
