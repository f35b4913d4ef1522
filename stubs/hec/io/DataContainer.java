// Stand-in for the maker's hec.io.DataContainer (not served by any registry): a record read from
// or written to a DSS file, named by its file and full pathname.
package hec.io;

public class DataContainer {

    public String fileName;
    public String fullName;
}
