// Stand-in for the maker's hec.map.WorldLineHolder (not served by any registry): what an
// application hands the line exporter: named, described, coloured lines.
package hec.map;

import java.awt.Color;

public interface WorldLineHolder {

    int getLineCount();

    WorldLine getLine(int index);

    String getLineName(int index);

    String getLineDescription(int index);

    Color getLineColor(int index);
}
