/*
 * Compares two SparseArrays for equality by size and then by each key of the first array.
 */
package com.ixnonia.android.rider.util;

import android.util.SparseArray;

public class SparseArrayComparator {

    /**
     * Only thisArray's keys are visited. With equal sizes, a key missing from otherArray yields
     * null there, so that comparison fails, e.g. {1:"a",2:"b"} vs {1:"a",3:"b"} returns false at
     * key 2. Two empty arrays return true. A null value in thisArray throws NullPointerException
     * at equals.
     */
    public static <T> Boolean sparseArraysEqual(SparseArray<T> thisArray, SparseArray<T> otherArray) {
        Boolean equal = false;

        if (thisArray.size() == otherArray.size()) {

            equal = true; // initial optimism

            for (int i = 0; i < thisArray.size(); i++) {
                int key = thisArray.keyAt(i);
                T thisObject = thisArray.get(key);
                T otherObject = otherArray.get(key);
                equal = thisObject.equals(otherObject);

                if (!equal)
                    break; // short circuit
            }
        }

        return equal;
    }
}
