package com.ixnonia.android.rider.card.feedback

/**
 * Holds the feedback card; FeedbackViewMembersInjector sets it.
 */
class FeedbackPresenterHolder {
    lateinit var presenter: FeedbackPresenter
}
