// Stand-in for the maker's hec.heclib.dss.HecTimeSeries (not served by any registry): reads one
// time series record of the DSS store, or writes a container to the file and pathname it names.
package hec.heclib.dss;

import java.io.IOException;

import hec.io.TimeSeriesContainer;

public class HecTimeSeries {

    private final String _fileName;
    private final String _pathname;

    public HecTimeSeries() {
        this(null, null);
    }

    HecTimeSeries(String fileName, String pathname) {
        _fileName = fileName;
        _pathname = pathname;
    }

    /** All of a record's times are always read here. */
    public void setRetrieveAllTimes(boolean all) {
    }

    /** Fills the container with the record's times and values; -1 where there is no record. */
    public int read(TimeSeriesContainer tsc, boolean trimMissing) {
        try {
            HecDSSFileAccess.Record rec = HecDSSFileAccess.open(_fileName).get(_pathname);
            if (rec == null || !rec.timeSeries) {
                return -1;
            }
            TimeSeriesContainer read = HecDSSFileDataManager.toContainer(_fileName, _pathname, rec, rec.series);
            tsc.fileName = read.fileName;
            tsc.fullName = read.fullName;
            tsc.location = read.location;
            tsc.parameter = read.parameter;
            tsc.version = read.version;
            tsc.units = read.units;
            tsc.storedAsdoubles = true;
            tsc.numberValues = read.numberValues;
            tsc.times = read.times;
            tsc.values = read.values;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes the container to its file under its full name; 0 where written. */
    public int write(TimeSeriesContainer tsc) {
        return new HecDSSFileDataManager().write(tsc);
    }

    public void done() {
    }
}
