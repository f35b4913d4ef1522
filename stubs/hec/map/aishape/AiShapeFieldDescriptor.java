// Stand-in for the maker's hec.map.aishape.AiShapeFieldDescriptor (not served by any registry): a
// column of a shapefile's dBASE table.
package hec.map.aishape;

public class AiShapeFieldDescriptor {

    final String _name;
    final char _type;
    final int _length;
    final int _decimals;

    /** type: 'C' text, 'N' number; length and decimals as the dBASE format counts them. */
    public AiShapeFieldDescriptor(String name, char type, int length, int decimals) {
        _name = name;
        _type = type;
        _length = length;
        _decimals = decimals;
    }

    public String getName() {
        return _name;
    }
}
