/*
 * Function1 adapter: it casts its argument to K2.b_2, calls FavoritedStopsDaoImpl.deleteAll2 and
 * returns the result, so other argument types throw ClassCastException.
 */
package com.ixnonia.android.rider.room.dao;

import kotlin.jvm.functions.Function1;

public final class DaoPassthroughMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return FavoritedStopsDaoImpl.deleteAll2((K2.b_2) obj);
    }
}
