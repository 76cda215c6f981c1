/*
 * Supplies VehicleStatusMapper objects, which take no constructor arguments, through one factory
 * held in Holder; get() constructs a new mapper each time.
 */
package com.ixnonia.android.rider.routedetail;

import dagger.internal.Factory;

public final class RouteDetailModuleFactory implements Factory<VehicleStatusMapper> {
    /**
     * Holder delays creating INSTANCE until getInstance first runs, and the JVM runs that
     * initialization only once, even with concurrent callers.
     */
    public static final class Holder {
        private static final RouteDetailModuleFactory INSTANCE = new RouteDetailModuleFactory();

        private Holder() {
        }

        public static RouteDetailModuleFactory getInstance() {
            return INSTANCE;
        }
    }

    public static RouteDetailModuleFactory getInstance() {
        return Holder.getInstance();
    }

    public static VehicleStatusMapper newInstance() {
        return new VehicleStatusMapper();
    }

    @Override
    public VehicleStatusMapper get() {
        return newInstance();
    }
}
