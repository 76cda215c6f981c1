package com.ixnonia.android.rider.util

/**
 * A class that may wrap around a value of an arbitrary type.
 *
 * @param T the type of the wrapped value
 * @property value an optional value that is wrapped by this [Result]
 */
sealed class Result<out T>(open val value: T?) {

    /**
     * Represents a [Result] as Idle, meaning that it has not started yet, that it has no value.
     */
    object Idle : Result<Nothing>(null)

    /**
     * Represents a [Result] as Loading, meaning that it is waiting for a value.
     *
     * @property data the value associated with this Loading object
     */
    data class Loading<out T>(private val data: T? = null) : Result<T>(data)

    /**
     * Represents a [Result] as Success, meaning that it has a non-null [value].
     *
     * @property data the value associated with this Success object
     */
    data class Success<out T>(private val data: T) : Result<T>(data) {
        /**
         * Narrows the type from T? to T, so code that has matched a Success reads a value of type
         * T without a null check.
         */
        override val value: T
            get() = data
    }

    /**
     * Represent a [Result] as Failure, meaning that it has no value, but may have an exception [e]
     * associated with the failure.
     *
     * @property e the exception associated with this Failure object
     */
    data class Failure<out T>(val e: Throwable) : Result<T>(null)
}
