package com.ixnonia.android.rider.sources

/**
 * Whether a runtime permission is held.
 */
enum class PermissionStatus {
    GRANTED,
    DENIED,
}
