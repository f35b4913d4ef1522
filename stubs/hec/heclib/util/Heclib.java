// Stand-in for the maker's hec.heclib.util.Heclib (not served by any registry), whose real form
// is a native library: keeps the settings zset makes for zquery, reports this stand-in's own
// version, opens the log files that fortranOpen names on their unit numbers, and writes the DSS
// store's messages to the unit that the MUNIT setting names.
package hec.heclib.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class Heclib {

    private static final Map<String, Integer> SETTINGS = new HashMap<>();
    private static final Map<Integer, OutputStream> UNITS = new HashMap<>();

    private Heclib() {
    }

    public static int getLibraryVersion() {
        return 1;
    }

    public static int getLibraryMinorVersion() {
        return 0;
    }

    public static int getLibrarySubVersion() {
        return 0;
    }

    /**
     * The text argument is dropped and only the integer is kept, so a setting given as text reads
     * back from zquery as "0"; heclib's own zset takes the text for parameters that have a
     * character value.
     */
    public static synchronized void zset(String parameter, String text, int value) {
        SETTINGS.put(parameter.toUpperCase(), value);
    }

    /** The value zset gave the parameter, as text, with status 1; status 0 where none was set. */
    public static synchronized void zquery(String parameter, stringContainer result, int[] status) {
        Integer value = SETTINGS.get(parameter.toUpperCase());
        result.string = value == null ? "" : value.toString();
        status[0] = value == null ? 0 : 1;
    }

    /** Opens the file for appending on the unit; 0 where opened, -1 where not. */
    public static synchronized int fortranOpen(String fileName, int unit) {
        try {
            OutputStream old = UNITS.put(unit, new FileOutputStream(fileName, true));
            if (old != null) {
                old.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes a line of the DSS store's to the log unit MUNIT names, where that unit is open. */
    public static synchronized void message(String line) {
        OutputStream out = UNITS.get(SETTINGS.get("MUNIT"));
        try {
            if (out != null) {
                out.write((line + System.lineSeparator()).getBytes());
            }
        } catch (IOException e) {
            System.out.println("message: " + e);
        }
    }

    public static synchronized void fortranFlush(int unit) {
        OutputStream out = UNITS.get(unit);
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("fortranFlush: " + e);
        }
    }
}
