// Stand-in for the maker's hec.heclib.dss.HecDSSFileDataManager (not served by any registry): reads
// and writes whole records of the DSS store that HecDSSFileAccess keeps.
package hec.heclib.dss;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;

public class HecDSSFileDataManager {

    /** Prints which DSS files are open, with their record counts. */
    public static void status() {
        System.out.println(HecDSSFileAccess.describeOpenFiles());
    }

    private static HecDSSFileAccess.Record record(String fileName, String pathname) {
        try {
            return HecDSSFileAccess.open(fileName).get(pathname);
        } catch (IOException e) {
            System.out.println("DSS: cannot read " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The time series of the identifier, within its time window where it has one; null where the
     * file holds no such time series.
     */
    public TimeSeriesContainer readTS(DSSIdentifier id, boolean trimMissing) {
        HecDSSFileAccess.Record rec = record(id.getFileName(), id.getDSSPath());
        if (rec == null || !rec.timeSeries) {
            return null;
        }
        SortedMap<Integer, Double> window = rec.series;
        if (id.getStartTime().isDefined()) {
            window = window.tailMap(id.getStartTime().value());
        }
        if (id.getEndTime().isDefined()) {
            window = window.headMap(id.getEndTime().value() + 1);
        }
        return toContainer(id.getFileName(), id.getDSSPath(), rec, window);
    }

    static TimeSeriesContainer toContainer(String fileName, String pathname, HecDSSFileAccess.Record rec, SortedMap<Integer, Double> window) {
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        DSSPathname p = new DSSPathname(pathname);
        tsc.fileName = fileName;
        tsc.fullName = pathname;
        tsc.location = p.bPart();
        tsc.parameter = p.cPart();
        tsc.version = p.fPart();
        tsc.units = rec.units;
        tsc.storedAsdoubles = true;
        tsc.numberValues = window.size();
        tsc.times = new int[tsc.numberValues];
        tsc.values = new double[tsc.numberValues];
        int i = 0;
        for (Map.Entry<Integer, Double> e : window.entrySet()) {
            tsc.times[i] = e.getKey();
            tsc.values[i++] = e.getValue();
        }
        return tsc;
    }

    /** The record of the identifier, a time series or paired data; null where there is none. */
    public DataContainer readDataContainer(DSSIdentifier id) {
        HecDSSFileAccess.Record rec = record(id.getFileName(), id.getDSSPath());
        if (rec == null) {
            return null;
        }
        if (rec.timeSeries) {
            return readTS(id, true);
        }
        PairedDataContainer pdc = new PairedDataContainer();
        pdc.fileName = id.getFileName();
        pdc.fullName = id.getDSSPath();
        pdc.storedAsdoubles = true;
        pdc.xOrdinates = rec.x.clone();
        pdc.yOrdinates = new double[rec.y.length][];
        for (int i = 0; i < rec.y.length; i++) {
            pdc.yOrdinates[i] = rec.y[i].clone();
        }
        return pdc;
    }

    /** The first and last times of the time series, or null where there is none or it is empty. */
    public HecTime[] getTSTimeRange(DSSIdentifier id, int searchOption) {
        HecDSSFileAccess.Record rec = record(id.getFileName(), id.getDSSPath());
        if (rec == null || !rec.timeSeries || rec.series.isEmpty()) {
            return null;
        }
        HecTime first = new HecTime();
        first.set(rec.series.firstKey());
        HecTime last = new HecTime();
        last.set(rec.series.lastKey());
        return new HecTime[] {first, last};
    }

    /**
     * Writes the record to its file under its full name; a time series' values replace those at
     * the same times. 0 where it was written, -1 where not.
     */
    public int write(DataContainer dc) {
        if (dc == null || dc.fileName == null || dc.fullName == null) {
            return -1;
        }
        try {
            HecDSSFileAccess access = HecDSSFileAccess.open(dc.fileName);
            synchronized (access) {
                HecDSSFileAccess.Record rec = new HecDSSFileAccess.Record();
                if (dc instanceof TimeSeriesContainer) {
                    TimeSeriesContainer tsc = (TimeSeriesContainer) dc;
                    HecDSSFileAccess.Record old = access.get(dc.fullName);
                    rec.timeSeries = true;
                    rec.units = tsc.units == null ? "" : tsc.units;
                    rec.series = old != null && old.timeSeries ? new TreeMap<>(old.series) : new TreeMap<>();
                    int n = tsc.times == null ? 0 : Math.min(tsc.times.length, tsc.values.length);
                    for (int i = 0; i < n; i++) {
                        rec.series.put(tsc.times[i], tsc.values[i]);
                    }
                } else if (dc instanceof PairedDataContainer) {
                    PairedDataContainer pdc = (PairedDataContainer) dc;
                    rec.x = pdc.xOrdinates.clone();
                    rec.y = pdc.yOrdinates.clone();
                } else {
                    return -1;
                }
                access.put(dc.fullName, rec);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            System.out.println("DSS: cannot write " + dc.fullName + " to " + dc.fileName + ": " + e);
            return -1;
        }
    }
}
