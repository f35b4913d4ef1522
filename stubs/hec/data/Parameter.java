// Stand-in for the maker's hec.data.Parameter (not served by any registry): the names of the data
// parameters by their codes.
package hec.data;

public final class Parameter {

    public static final int FLOW = 0;
    public static final int STAGE = 1;

    private static final String[] NAMES = {"Flow", "Stage", "Elevation", "Storage", "Precipitation", "Temperature"};

    private Parameter() {
    }

    /** The parameter's name, or "Parameter n" for a code without one. */
    public static String getParamString(int code) {
        return code >= 0 && code < NAMES.length ? NAMES[code] : "Parameter " + code;
    }
}
