/*
 * A Kotlin Function1 whose behavior is picked by functionId. An id of 0 passes a GoogleMap to
 * RoutesView.clearMapCallback, and any other id truncates an Integer multiplied by 0.9.
 */
package com.ixnonia.android.rider.dashboard.routes;

import com.google.android.gms.maps.GoogleMap;

import session.RouteSession;

import kotlin.jvm.functions.Function1;

public final class MapScaleFunction implements Function1 {
    public final int functionId;

    public MapScaleFunction(int functionId) {
        this.functionId = functionId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.functionId) {
            case 0:
                GoogleMap map = (GoogleMap) obj;
                return RoutesView.clearMapCallback(map);
            default:
                // The cast truncates toward zero: 15 gives 13.5 and then 13, while 100 gives 90. A
                // non-Integer argument throws ClassCastException, as a non-GoogleMap does for id
                // 0.
                int intValue = ((Integer) obj).intValue();
                RouteSession.ActivityComponent activityComponent = RouteSession.ActivityComponent.INSTANCE;
                // Scales the given size down to 90%
                return (int) (intValue * 0.9f);
        }
    }
}
