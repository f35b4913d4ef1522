// Stand-in for the maker's hec.map.WorldPointHolder (not served by any registry): what an
// application hands the point exporter: points, each with the table fields of its record.
package hec.map;

import java.util.List;

public interface WorldPointHolder {

    int getPointCount();

    WorldPt getPointAt(int index);

    /** the table's columns, AiShapeFieldDescriptor each */
    List getFieldDescriptors();

    /** the point's values, a hec.map.aishape.Field per column, in column order */
    List getFields(int index);
}
