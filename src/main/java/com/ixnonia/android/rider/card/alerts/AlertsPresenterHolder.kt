package com.ixnonia.android.rider.card.alerts

import javax.inject.Provider

/**
 * Hands out the alerts card, made when first asked for.
 */
class AlertsPresenterHolder(private val presenterProvider: Provider<AlertsPresenter>) {
    val presenter: AlertsPresenter
        get() = presenterProvider.get()
}
