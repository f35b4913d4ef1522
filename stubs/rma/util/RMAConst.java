// Stand-in for the maker's rma.util.RMAConst (not served by any registry): the values that
// stand for "no value", and tests for them.
package rma.util;

public final class RMAConst {

    public static final int UNDEF_INT = Integer.MIN_VALUE;
    public static final double UNDEF_DOUBLE = -Double.MAX_VALUE;

    private RMAConst() {
    }

    public static boolean isUndefinedValue(int value) {
        return value == UNDEF_INT;
    }

    public static boolean isUndefinedValue(double value) {
        return value == UNDEF_DOUBLE || Double.isNaN(value);
    }

    public static boolean isValidValue(int value) {
        return !isUndefinedValue(value);
    }

    public static boolean isValidValue(double value) {
        return !isUndefinedValue(value);
    }
}
