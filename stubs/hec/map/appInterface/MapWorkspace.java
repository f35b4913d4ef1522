// Stand-in for the maker's hec.map.appInterface.MapWorkspace (not served by any registry): what
// a map panel shows the maps of, with their extents.
package hec.map.appInterface;

import hec.map.WorldRect;
import hec.map.crs.CoordinateReferenceSystem;

public interface MapWorkspace {

    WorldRect getExtents();

    /** Whether the extents grow to hold every map shown. */
    boolean getGrowToExtents();

    CoordinateReferenceSystem getCoordinateReferenceSystem();
}
