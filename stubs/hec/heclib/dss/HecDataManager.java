// Stand-in for the maker's hec.heclib.dss.HecDataManager (not served by any registry): hands out
// the data set of a pathname in one DSS file.
package hec.heclib.dss;

import java.io.IOException;

public class HecDataManager {

    private final String _fileName;

    public HecDataManager(String fileName) {
        _fileName = fileName;
    }

    /** The pathnames of the file's records (D parts blank); none where the file cannot be read. */
    public String[] getPathnames() {
        try {
            return HecDSSFileAccess.open(_fileName).pathnames().toArray(new String[0]);
        } catch (IOException e) {
            System.out.println("DSS: cannot read " + _fileName + ": " + e.getMessage());
            return new String[0];
        }
    }

    /** Makes the file, with no records, where it does not exist; false where it cannot be made. */
    public boolean create() {
        try {
            HecDSSFileAccess.open(_fileName).create();
            return true;
        } catch (IOException e) {
            System.out.println("DSS: cannot create " + _fileName + ": " + e.getMessage());
            return false;
        }
    }

    /** A HecTimeSeries for a time series record of the file; null where the file has no such record. */
    public Object createObject(String pathname) {
        try {
            HecDSSFileAccess.Record rec = HecDSSFileAccess.open(_fileName).get(pathname);
            return rec != null && rec.timeSeries ? new HecTimeSeries(_fileName, pathname) : null;
        } catch (IOException e) {
            System.out.println("DSS: cannot read " + _fileName + ": " + e.getMessage());
            return null;
        }
    }
}
