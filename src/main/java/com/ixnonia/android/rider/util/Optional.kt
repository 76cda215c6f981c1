/*
 * Wraps a nullable value; withValue copies it, defaulting to the current value.
 */
package com.ixnonia.android.rider.util

data class Optional<T>(private val value: T? = null) {

    fun withValue(value: T? = this.value) = Optional(value)

    fun valueOrNull(): T? = value
}
