/*
 * Function1 adapter: it casts its argument to K2.b_2 and returns what
 * FavoritedStopsDaoImpl.getFavoritedStops produces for it, so other types throw
 * ClassCastException.
 */
package com.ixnonia.android.rider.room.dao;

import kotlin.jvm.functions.Function1;

public final class FavoritedStopsMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return FavoritedStopsDaoImpl.getFavoritedStops((K2.b_2) obj);
    }
}
