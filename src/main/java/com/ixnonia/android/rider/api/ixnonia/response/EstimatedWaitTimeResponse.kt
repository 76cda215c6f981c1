/*
 * Holds one integer estimated wait time and compares by value as a data class.
 */
package com.ixnonia.android.rider.api.ixnonia.response

data class EstimatedWaitTimeResponse(val estimatedWaitTime: Int)
