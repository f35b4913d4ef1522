// Stand-in for the maker's hec.map.WorldRegionHolder (not served by any registry): what an
// application hands the region exporter: named, described, coloured polygons.
package hec.map;

import java.awt.Color;

public interface WorldRegionHolder {

    int getRegionCount();

    WorldRegion getRegion(int index);

    String getRegionName(int index);

    String getRegionDescription(int index);

    Color getRegionColor(int index);
}
