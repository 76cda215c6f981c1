/*
 * Supplies RouteDetailListAdapter objects, which need no constructor arguments, through one shared
 * factory held in Holder; get() builds a new adapter on every call.
 */
package com.ixnonia.android.rider.routedetail;

import dagger.internal.Factory;

public final class RouteDetailHelperFactory implements Factory<RouteDetailListAdapter> {
    public static final class Holder {
        private static final RouteDetailHelperFactory INSTANCE = new RouteDetailHelperFactory();

        private Holder() {
        }

        public static RouteDetailHelperFactory getInstance() {
            return INSTANCE;
        }
    }

    public static RouteDetailHelperFactory getInstance() {
        return Holder.getInstance();
    }

    /**
     * Because it is static, callers can build an adapter without going through the singleton.
     */
    public static RouteDetailListAdapter newInstance() {
        return new RouteDetailListAdapter();
    }

    @Override
    public RouteDetailListAdapter get() {
        return newInstance();
    }
}
