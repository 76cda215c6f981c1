/*
 * Presenter that fills the acknowledgements view as soon as its subscription is created. It holds
 * no stream, so it returns an empty Disposable, and disposing that does nothing.
 */
package com.ixnonia.android.rider.acknowledgements

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.disposables.Disposable

class AcknowledgementsPresenter(
    model: AcknowledgementsHelper,
    view: AcknowledgementsRepository,
    navigator: Navigator
) : BasePresenter3<AcknowledgementsHelper, AcknowledgementsRepository>(model, view, navigator) {

    override fun createSubscription(): Disposable {
        view.showAcknowledgements()
        return Disposable.empty()
    }
}
