package com.ixnonia.android.rider.base

/**
 * Base of the screens' models. The presenter calls [release] when its screen is destroyed.
 */
open class BaseModel {
    open fun release() {}

    /**
     * Puts the model back to its starting state (the in-trip model ends its trip).
     */
    open fun reset() {}
}
