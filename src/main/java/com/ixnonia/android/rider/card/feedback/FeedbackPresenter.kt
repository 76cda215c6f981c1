package com.ixnonia.android.rider.card.feedback

import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The Me tab's card inviting the rider to send feedback. Not the feedback screen's presenter
 * (feedback.FeedbackPresenter).
 */
class FeedbackPresenter(
    model: FeedbackModel,
    private val navigator: Navigator
) : BasePresenter<FeedbackModel, FeedbackViewHolder>(model) {

    override fun getViewType(): Int = VIEW_TYPE

    /**
     * The tap should open the feedback screen (navigator.openFeedback()), which waits in
     * Navigator.2 until FeedbackActivity is in the build.
     */
    override fun bind(view: FeedbackViewHolder): Disposable = Disposable.empty()

    companion object {
        const val VIEW_TYPE = 3
    }
}
