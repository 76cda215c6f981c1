package com.ixnonia.android.rider.card.feedback

import com.ixnonia.android.rider.base.BaseModel

/**
 * The feedback card shows fixed content, so its model holds nothing.
 */
class FeedbackModel : BaseModel()
