// Stand-in for the maker's hec.map.DisplayCoordinateReferenceSystemFactory (not served by any
// registry): makes the coordinate system maps are shown in.
package hec.map;

public interface DisplayCoordinateReferenceSystemFactory {

    DisplayCoordinateReferenceSystem createDisplayCoordinateReferenceSystem();
}
