/*
 * Shared empty arrays and an int binary search for Kotlin-facing collection code.
 */
package app.collections;

import kotlin.jvm.JvmField;

public final class ArrayUtilsKt {
    @JvmField
    public static final int[] EMPTY_INTS = new int[0];
    @JvmField
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches the first size entries, which must be sorted ascending, and returns the index of
     * value or ~insertionPoint when absent; e.g. size 3, array {2,5,9}, value 6 ends with low=2
     * and returns -3.
     */
    public static final int binarySearch(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;

        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            int mid = low + high >>> 1;
            int midValue = array[mid];

            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }

                high = mid - 1;
            }
        }

        return ~low;
    }
}
