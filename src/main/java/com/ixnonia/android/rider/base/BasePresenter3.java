package com.ixnonia.android.rider.base;

import android.os.Bundle;
import android.view.View;

import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

/**
 * A handy base class that presenters can extend to simplify lifecycle handling.
 *
 * @param <M> the model type
 * @param <V> the view type
 */
public abstract class BasePresenter3<M extends BaseModel, V extends View & BaseView> {

    protected M model;
    protected V view;
    protected Navigator errorHandler;

    private Disposable subscription;
    protected Disposable refreshSubscription;

    public BasePresenter3(M model, V view, Navigator errorHandler) {
        this.model = model;
        this.view = view;
        this.errorHandler = errorHandler;
    }

    public void onStart() {}

    /**
     * @param savedState the saved state
     */
    public void restoreState(Bundle savedState) {}

    /**
     * Starts this presenter. Subclasses may override this method, but must be sure to call the
     * super implementation to subscribe to the view's events and create the refresh subscription.
     */
    public void start() {
        // View events are subscribed before createSubscription() runs, so the error path is
        // already live while a subclass builds its refresh subscription.
        subscribeToData();
        refreshSubscription = createSubscription();
    }

    public void onPause() {}

    public void onStop() {}

    /**
     * Stops this presenter. Subclasses may override this method, but must be sure to call the
     * super implementation to dispose the view and refresh subscriptions.
     */
    public void stop() {
        // Both subscriptions are nulled after disposal, so stop() may run twice, or before
        // start(), without failing.
        disposeSubscription();
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }

    /**
     * Releases the model.
     */
    public void release() {
        // Only the model is released here. Subscriptions stay open until stop() is called.
        model.release();
    }

    /** Override to supply a refresh subscription if necessary. Called during {@link #start}. */
    public Disposable createSubscription() { return null; }

    private void subscribeToData() {
        // Both scheduler calls use the main thread, so handleError runs on it.
        subscription = view.navigationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> this.handleError(event));
    }

    private void handleError(Unit e) throws Throwable {
        // Any view event closes the screen with result code 0 and no data. The event value itself
        // is ignored.
        errorHandler.finishWithResult(0, null);
    }

    private void disposeSubscription() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /** Returns the view as a plain {@link View}. */
    public final View getView() {
        return view;
    }

    public void setViewVisibility(int visibility) {
        view.setVisibility(visibility);
    }
}
