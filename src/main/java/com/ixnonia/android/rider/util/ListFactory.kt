package com.ixnonia.android.rider.util

import kotlin.jvm.JvmStatic

/**
 * Static helper to create lists from varargs.
 */
class ListFactory {

    companion object {

        /**
         * Creates an ArrayList from the provided items of type T. It is static, so there is no
         * need to use qualifiers, i.e. ListFactory.of(1,2,3)
         *
         * @param args varargs list of type T.
         * @return [List]<T>
         */
        @JvmStatic fun<T> of(vararg args: T): List<T> {
            // Returns a new mutable list typed as List. Empty varargs give an empty list.
            val result: MutableList<T> = mutableListOf()
            result.addAll(args)
            return result
        }
    }
}
