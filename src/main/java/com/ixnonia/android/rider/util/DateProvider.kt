package com.ixnonia.android.rider.util

import java.util.Date
import javax.inject.Inject

/**
 * Wrapper around [Date]'s natural no-arg constructor.
 */
class DateProvider @Inject constructor() {
    fun now(): Date = Date()
}
