// Stand-in for the maker's hec.lang.Const (not served by any registry): the values that stand for
// "no value", shared with RMAIO's parse failures.
package hec.lang;

public final class Const {

    public static final double UNDEFINED_DOUBLE = -Double.MAX_VALUE;
    public static final int UNDEFINED_INT = Integer.MIN_VALUE;
    public static final long UNDEFINED_LONG = Long.MIN_VALUE;

    private Const() {
    }

    public static boolean isDefined(double value) {
        return value != UNDEFINED_DOUBLE && !Double.isNaN(value);
    }

    public static boolean isUndefined(double value) {
        return !isDefined(value);
    }

    public static boolean isDefined(long value) {
        return value != UNDEFINED_LONG && value != UNDEFINED_INT;
    }

    public static boolean isUndefined(long value) {
        return !isDefined(value);
    }
}
