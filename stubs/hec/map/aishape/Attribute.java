// Stand-in for the maker's hec.map.aishape.Attribute (not served by any registry): the table row
// of one shape.
package hec.map.aishape;

public class Attribute {

    final Field[] _fields;

    public Attribute(int record, Field[] fields) {
        _fields = fields;
    }

    public Field[] getFields() {
        return _fields;
    }
}
