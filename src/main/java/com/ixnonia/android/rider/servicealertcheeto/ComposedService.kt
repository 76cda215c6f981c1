/*
 * Connects the model to a view while it is bound. View models are rendered on the main thread, and
 * taps open the latest alerts. Both subscriptions live in one composite that unbind disposes.
 */
package com.ixnonia.android.rider.servicealertcheeto

import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Renders the model's view model on the view and opens the service alerts when the view is tapped.
 */
class ComposedService @Inject constructor(
    private val model: ServiceAlertCheetoModel,
    private val scheduler: Scheduler,
    private val activityLaunchUtils: Navigator
) {

    /**
     * Null while unbound. Otherwise it holds the composite with both subscriptions.
     */
    private var subscription: Disposable? = null

    fun bind(view: ServiceAlertCheetoView) {
        subscription = CompositeDisposable().apply {
            // The view model work subscribes on the injected scheduler, but render always runs on
            // the main thread.
            add(
                model.viewModel
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(scheduler)
                    .subscribe(ViewModelConsumer(view))
            )
            add(
                model.alertsOnTap(view.taps)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServiceAnnouncementsConsumer(activityLaunchUtils))
            )
        }
    }

    /**
     * Does nothing if bind was never called, and clearing the field leaves it ready for the next
     * bind.
     */
    fun unbind() {
        subscription?.dispose()

        subscription = null
    }

}
