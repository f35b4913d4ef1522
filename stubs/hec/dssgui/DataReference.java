// Stand-in for the maker's hec.dssgui.DataReference (not served by any registry): one record of a
// DSS file, named by the file and the record's pathname.
package hec.dssgui;

public class DataReference {

    private final String _fileName;
    private final String _pathname;

    public DataReference(String fileName, String pathname) {
        _fileName = fileName;
        _pathname = pathname;
    }

    public String getFilename() {
        return _fileName;
    }

    public String pathname() {
        return _pathname;
    }

    @Override
    public String toString() {
        return _pathname;
    }
}
