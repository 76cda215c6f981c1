/*
 * Function1 adapter: it casts its argument to K2.b_2 and returns what FavoriteStopsDaoImpl.insert2
 * gives for it, so other types throw ClassCastException.
 */
package com.ixnonia.android.rider.room.dao;

import kotlin.jvm.functions.Function1;

public final class DaoRowMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return FavoriteStopsDaoImpl.insert2((K2.b_2) obj);
    }
}
