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
     * A tap on the card opens the feedback form.
     */
    override fun bind(view: FeedbackViewHolder): Disposable =
        view.clicks().subscribe { navigator.openFeedback() }

    companion object {
        const val VIEW_TYPE = 3
    }
}
