// Stand-in for the maker's hec.map.PointerMouseAdapter (not served by any registry): the select
// tool; it leaves clicks to subclasses.
package hec.map;

public class PointerMouseAdapter extends MapMouseAdapter {

    public PointerMouseAdapter(MapPanel mapPanel, MapCanvas mapCanvas) {
        super(mapPanel, mapCanvas);
    }
}
