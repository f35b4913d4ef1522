// Stand-in for the maker's rma.util.RMAIO (not served by any registry): parsing helpers.
package rma.util;

public final class RMAIO {

    private RMAIO() {
    }

    /** Parses a whole number, giving defaultValue where the text is null or no whole number. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
