package com.ixnonia.android.rider.base

import android.view.View
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter base of the dashboard's tab fragments: a [BasePresenter3] whose subscription, made on
 * start and disposed on stop, joins what [bindState] and [bindEvents] return, and whose release
 * runs [onDestroy].
 */
abstract class BasePresenter2<M : BaseModel, V>(
    model: M,
    view: V,
    navigator: Navigator
) : BasePresenter3<M, V>(model, view, navigator) where V : View, V : BaseView {

    /**
     * The screen's navigator, which the base class keeps as errorHandler.
     */
    protected val navigator: Navigator
        get() = errorHandler

    /**
     * Subscribes the model's state to the view.
     */
    open fun bindState(): Disposable = Disposable.empty()

    /**
     * Subscribes the view's input events.
     */
    open fun bindEvents(): Disposable = Disposable.empty()

    /**
     * Called once, when the screen is destroyed, before the model is released.
     */
    open fun onDestroy() {}

    override fun createSubscription(): Disposable = CompositeDisposable(bindState(), bindEvents())

    override fun release() {
        onDestroy()
        super.release()
    }
}
