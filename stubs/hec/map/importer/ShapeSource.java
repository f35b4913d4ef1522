// Stand-in for the maker's hec.map.importer.ShapeSource (not served by any registry): a source of
// map shapes, such as a shapefile.
package hec.map.importer;

public interface ShapeSource {

    /** The ESRI shape type of the source's shapes (1 point, 3 polyline, 5 polygon, 11 point Z). */
    int getType();
}
