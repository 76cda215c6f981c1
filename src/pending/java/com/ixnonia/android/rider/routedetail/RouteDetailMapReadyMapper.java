/*
 * Function1 that casts its argument to GoogleMap and returns the result of RouteDetailView's
 * static map-ready method, so a non-map argument throws ClassCastException.
 */
package com.ixnonia.android.rider.routedetail;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function1;

public final class RouteDetailMapReadyMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return RouteDetailView.lambda$mapReady$0((GoogleMap) obj);
    }
}
