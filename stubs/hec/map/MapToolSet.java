// Stand-in for the maker's hec.map.MapToolSet (not served by any registry): the tools a map object
// adds to a map's tool bar.
package hec.map;

import java.util.ArrayList;
import java.util.List;

public class MapToolSet {

    private final List<ButtonGifStrings> _tools = new ArrayList<>();

    public void addMapTool(ButtonGifStrings tool) {
        _tools.add(tool);
    }

    public List<ButtonGifStrings> getMapTools() {
        return _tools;
    }
}
