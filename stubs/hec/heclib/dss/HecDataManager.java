// Stand-in for the maker's hec.heclib.dss.HecDataManager (not served by any registry): hands out
// the data set of a pathname in one DSS file.
package hec.heclib.dss;

import java.io.IOException;

public class HecDataManager {

    private final String _fileName;

    public HecDataManager(String fileName) {
        _fileName = fileName;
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
