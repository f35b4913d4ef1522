// Stand-in for the maker's hec.map.MapObjectInterface (not served by any registry): an object a
// map panel can show: its identifier, extent and coordinate system.
package hec.map;

import java.io.IOException;

import hec.map.crs.CoordinateReferenceSystem;

public interface MapObjectInterface {

    String getName();

    MapIdentifier getMapIdentifier();

    void setMapIdentifier(MapIdentifier identifier);

    WorldRect getExtent();

    void setExtent(WorldRect extent);

    void load() throws IOException;

    void unload();

    CoordinateReferenceSystem getCoordinateReferenceSystem();
}
