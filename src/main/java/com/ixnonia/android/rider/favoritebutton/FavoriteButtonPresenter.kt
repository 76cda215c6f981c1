/*
 * Connects a FavoriteButtonModel to a FavoriteButtonView. bind subscribes to the model's button
 * states and renders each one, and it passes the view's taps through the model's tap handling.
 * Both streams are delivered on the Android main thread. The two subscriptions share one
 * CompositeDisposable stored in subscription, so unbind disposes them together.
 */
package com.ixnonia.android.rider.favoritebutton

import androidx.annotation.VisibleForTesting
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject

class FavoriteButtonPresenter @Inject constructor(private val model: FavoriteButtonModel) {

    @VisibleForTesting
    var subscription: Disposable? = null

    fun bind(view: FavoriteButtonView) {
        subscription = CompositeDisposable().apply {
            add(
                model.buttonStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(ViewStateConsumer(view))
            )

            // handleTaps emits one string resource id per favorite toggle, and each goes to
            // view.scrollTo.
            add(
                model.handleTaps(view.taps()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(ScrollPositionConsumer(view))
            )
        }
    }

    /**
     * Clearing the field after disposing makes a repeated unbind do nothing.
     */
    fun unbind() {
        subscription?.dispose()
        subscription = null
    }

    private class ViewStateConsumer(private val view: FavoriteButtonView) : Consumer<FavoriteButtonViewModel> {
        override fun accept(viewModel: FavoriteButtonViewModel) {
            view.render(viewModel)
        }
    }

    private class ScrollPositionConsumer(private val view: FavoriteButtonView) : Consumer<Int> {
        override fun accept(position: Int) {
            return view.scrollTo(position)
        }
    }
}
