/*
 * Wraps one target and serves two callback roles. As an OnApplyWindowInsetsListener it forwards
 * the view and insets to InTripMapView.lambda$new$0 with the target as an InTripMapView. As a
 * BreadcrumbSource it registers handlers on the target as an AnalyticsDeferredProxy. Each method
 * casts target to its own type, so an instance works only in the role matching its target; calling
 * the other method throws ClassCastException.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class InsetsListener implements OnApplyWindowInsetsListener, BreadcrumbSource {
    public final Object target;

    public InsetsListener(Object target) {
        this.target = target;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return InTripMapView.lambda$new$0((InTripMapView) this.target, view, windowInsetsCompat);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) this.target;
        // Locking on the proxy keeps the source check, the list add and the registration together
        // against other code locking the same proxy.
        synchronized (proxy) {
            // Handlers registered while breadcrumbs are disabled are kept for later replay
            if (proxy.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                proxy.breadcrumbHandlers.add(handler);
            }
            // The handler is registered with the current source whether or not it was also added
            // to the list.
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
        }
    }
}
