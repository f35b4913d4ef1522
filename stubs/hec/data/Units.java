// Stand-in for the maker's hec.data.Units (not served by any registry): the unit systems, English
// (1) and SI (2).
package hec.data;

public final class Units {

    public static final int ENGLISH = 1;
    public static final int SI = 2;

    private Units() {
    }

    public static boolean isValidUnitsSystem(int system) {
        return system == ENGLISH || system == SI;
    }
}
