// Stand-in for the maker's rma.util.RMASort (not served by any registry): sorting helpers.
package rma.util;

import java.util.List;

public final class RMASort {

    private RMASort() {
    }

    /** Sorts in place: Comparable items by their order, others by their text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void quickSort(List list) {
        list.sort((a, b) -> {
            if (a instanceof Comparable && b != null && a.getClass().isInstance(b)) {
                return ((Comparable) a).compareTo(b);
            }
            return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
        });
    }
}
