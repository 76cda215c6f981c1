package com.ixnonia.android.rider.acknowledgements

import com.ixnonia.android.rider.base.BaseModel

/**
 * The acknowledgements screen keeps no state; the list is read by the view from res/raw.
 */
class AcknowledgementsHelper : BaseModel()
