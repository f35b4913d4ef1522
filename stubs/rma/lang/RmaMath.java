// Stand-in for the maker's rma.lang.RmaMath (not served by any registry): rounding helpers.
package rma.lang;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class RmaMath {

    private RmaMath() {
    }

    /** Rounds value to the given number of significant digits; 0, NaN and infinities are kept. */
    public static double roundToSignificantDigits(double value, int digits) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(value).round(new MathContext(digits, RoundingMode.HALF_UP)).doubleValue();
    }
}
