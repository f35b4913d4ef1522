// Stand-in for the maker's rma.swing.RmaInsets (not served by any registry): the shared
// Insets constants and the factory the project's layouts use.
package rma.swing;

import java.awt.Insets;

public final class RmaInsets {

    public static final Insets INSETS0000 = insets(0, 0, 0, 0);
    public static final Insets INSETS0050 = insets(0, 0, 5, 0);
    public static final Insets INSETS0505 = insets(0, 5, 0, 5);
    public static final Insets INSETS5000 = insets(5, 0, 0, 0);
    public static final Insets INSETS5500 = insets(5, 5, 0, 0);
    public static final Insets INSETS5505 = insets(5, 5, 0, 5);
    public static final Insets INSETS5550 = insets(5, 5, 5, 0);
    public static final Insets INSETS5555 = insets(5, 5, 5, 5);

    private RmaInsets() {
    }

    public static Insets insets(int top, int left, int bottom, int right) {
        return new Insets(top, left, bottom, right);
    }
}
