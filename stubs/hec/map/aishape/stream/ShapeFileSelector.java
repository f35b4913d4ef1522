// Stand-in for the maker's hec.map.aishape.stream.ShapeFileSelector (not served by any registry):
// asks the user for a shapefile.
package hec.map.aishape.stream;

import hec.map.importer.ShapeSource;

public interface ShapeFileSelector {

    /** The shapefile chosen, loaded; null where the user cancels. */
    ShapeSource selectShapeSource();
}
