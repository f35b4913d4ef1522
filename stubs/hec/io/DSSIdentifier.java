// Stand-in for the maker's hec.io.DSSIdentifier (not served by any registry): a DSS record named by
// its file and pathname, with an optional time window.
package hec.io;

import hec.heclib.util.HecTime;

public class DSSIdentifier extends Identifier {

    private final String _fileName;
    private String _dssPath;
    private HecTime _startTime = new HecTime();
    private HecTime _endTime = new HecTime();

    public DSSIdentifier(String fileName, String dssPath) {
        super(dssPath);
        _fileName = fileName;
        _dssPath = dssPath;
    }

    public String getFileName() {
        return _fileName;
    }

    public String getDSSPath() {
        return _dssPath;
    }

    public void setDSSPath(String dssPath) {
        _dssPath = dssPath;
    }

    /** A window such as "30DEC1949 2400;30MAR1950 2400"; an unreadable end leaves it undefined. */
    public void setTimeWindow(String window) {
        String[] ends = window.split(";");
        _startTime = new HecTime(ends[0]);
        _endTime = ends.length > 1 ? new HecTime(ends[1]) : new HecTime();
    }

    public HecTime getStartTime() {
        return _startTime;
    }

    public void setStartTime(HecTime start) {
        _startTime = new HecTime(start);
    }

    public HecTime getEndTime() {
        return _endTime;
    }

    public void setEndTime(HecTime end) {
        _endTime = new HecTime(end);
    }
}
