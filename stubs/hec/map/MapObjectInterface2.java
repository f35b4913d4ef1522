// Stand-in for the maker's hec.map.MapObjectInterface2 (not served by any registry): a map object
// with map tools of its own.
package hec.map;

public interface MapObjectInterface2 extends MapObjectInterface {

    MapToolSet getMapTools();
}
