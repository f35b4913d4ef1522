// Stand-in for the maker's hec.heclib.dss.HecDSSFileAccess (not served by any registry). The real
// DSS store is a native library; this keeps a DSS file's records in a simple file format of its
// own (a header, then each record's pathname, kind, units and numbers), loaded when the file is
// first opened and written whole, through a temporary file, after each write. Time series are
// keyed by their pathname with the D (block date) part left blank, so one record holds all blocks.
package hec.heclib.dss;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import hec.heclib.util.Heclib;

public class HecDSSFileAccess {

    private static final String MAGIC = "IXNEBEX-DSS-STAND-IN 1";
    private static final Map<String, HecDSSFileAccess> OPEN = new LinkedHashMap<>();

    /** One record: a time series (times to values) or paired data. */
    static final class Record {
        boolean timeSeries;
        String units = "";
        TreeMap<Integer, Double> series = new TreeMap<>();
        double[] x = new double[0];
        double[][] y = new double[0][];
    }

    private final File _file;
    private final Map<String, Record> _records = new LinkedHashMap<>();

    private HecDSSFileAccess(File file) throws IOException {
        _file = file;
        if (file.exists()) {
            load();
        }
    }

    /** The open file of that name, opened (and read) where it is not yet. */
    static synchronized HecDSSFileAccess open(String fileName) throws IOException {
        String key = new File(fileName).getAbsolutePath();
        HecDSSFileAccess access = OPEN.get(key);
        if (access == null) {
            access = new HecDSSFileAccess(new File(key));
            OPEN.put(key, access);
            Heclib.message("DSS: opened " + key + " (" + access.recordCount() + " records)");
        }
        return access;
    }

    /** Closes every open file; the next use reads it again. */
    public static synchronized void closeAllFiles() {
        OPEN.clear();
    }

    static synchronized String describeOpenFiles() {
        StringBuilder sb = new StringBuilder("DSS files open: " + OPEN.size());
        for (HecDSSFileAccess access : OPEN.values()) {
            sb.append(System.lineSeparator()).append("  ").append(access._file).append(" (").append(access.recordCount()).append(" records)");
        }
        return sb.toString();
    }

    /** The pathname a record is kept under. */
    static String key(String pathname) {
        DSSPathname p = new DSSPathname(pathname.toUpperCase());
        return "/" + p.aPart() + "/" + p.bPart() + "/" + p.cPart() + "//" + p.ePart() + "/" + p.fPart() + "/";
    }

    synchronized int recordCount() {
        return _records.size();
    }

    synchronized Record get(String pathname) {
        return _records.get(key(pathname));
    }

    /** The pathnames of the file's records, in the order they were first written. */
    synchronized java.util.List<String> pathnames() {
        return new java.util.ArrayList<>(_records.keySet());
    }

    /** Writes the file where it does not exist yet, with no records. */
    synchronized void create() throws IOException {
        if (!_file.exists()) {
            save();
        }
    }

    /** Stores a copy of the record and writes the file. */
    synchronized void put(String pathname, Record record) throws IOException {
        _records.put(key(pathname), record);
        save();
        Heclib.message("DSS: wrote " + key(pathname) + " to " + _file);
    }

    private void load() throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(_file)))) {
            if (!MAGIC.equals(in.readUTF())) {
                throw new IOException(_file + " is not a DSS file of this store");
            }
            int count = in.readInt();
            for (int r = 0; r < count; r++) {
                String path = in.readUTF();
                Record rec = new Record();
                rec.timeSeries = in.readBoolean();
                rec.units = in.readUTF();
                int n = in.readInt();
                if (rec.timeSeries) {
                    for (int i = 0; i < n; i++) {
                        rec.series.put(in.readInt(), in.readDouble());
                    }
                } else {
                    rec.x = new double[n];
                    for (int i = 0; i < n; i++) {
                        rec.x[i] = in.readDouble();
                    }
                    rec.y = new double[in.readInt()][n];
                    for (double[] curve : rec.y) {
                        for (int i = 0; i < n; i++) {
                            curve[i] = in.readDouble();
                        }
                    }
                }
                _records.put(path, rec);
            }
        }
    }

    private void save() throws IOException {
        File parent = _file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File tmp = new File(_file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeUTF(MAGIC);
            out.writeInt(_records.size());
            for (Map.Entry<String, Record> e : _records.entrySet()) {
                Record rec = e.getValue();
                out.writeUTF(e.getKey());
                out.writeBoolean(rec.timeSeries);
                out.writeUTF(rec.units);
                if (rec.timeSeries) {
                    out.writeInt(rec.series.size());
                    for (Map.Entry<Integer, Double> v : rec.series.entrySet()) {
                        out.writeInt(v.getKey());
                        out.writeDouble(v.getValue());
                    }
                } else {
                    out.writeInt(rec.x.length);
                    for (double v : rec.x) {
                        out.writeDouble(v);
                    }
                    out.writeInt(rec.y.length);
                    for (double[] curve : rec.y) {
                        for (double v : curve) {
                            out.writeDouble(v);
                        }
                    }
                }
            }
        }
        Files.move(tmp.toPath(), _file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
