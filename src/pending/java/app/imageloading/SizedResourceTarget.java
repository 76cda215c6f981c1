/*
 * Defines a load target that reports its size through a callback and holds its current request. It
 * also receives start, failure, clear and ready events, each with a drawable or with the loaded
 * resource and its transition.
 */
package app.imageloading;

import app.imageloading.listener.LifecycleListener;
import app.imageloading.request.Request;
import app.imageloading.transition.ResourceTransition;

import android.graphics.drawable.Drawable;

public interface SizedResourceTarget<R> extends LifecycleListener {
    Request getRequest();

    void getSize(SizeReadyCallback callback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(R resource, ResourceTransition<? super R> transition);

    void removeCallback(SizeReadyCallback callback);

    void setRequest(Request request);
}
