// Stand-in for the maker's hec.map.aishape.Field (not served by any registry): one value of a
// record of a shapefile's table.
package hec.map.aishape;

public class Field {

    final Object _value;
    final AiShapeFieldDescriptor _descriptor;

    public Field(Object value, AiShapeFieldDescriptor descriptor, int record) {
        _value = value;
        _descriptor = descriptor;
    }

    public Object getValue() {
        return _value;
    }
}
