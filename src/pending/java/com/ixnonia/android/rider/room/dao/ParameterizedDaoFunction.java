/*
 * Function1 that keeps a flag and a text fixed at construction and passes both, together with the
 * K2.b_2 argument, to AgencyPreferencesDaoImpl.markAllAgencies on each invoke.
 */
package com.ixnonia.android.rider.room.dao;

import kotlin.jvm.functions.Function1;

public final class ParameterizedDaoFunction implements Function1 {
    public final boolean flag;
    public final String text;

    public ParameterizedDaoFunction(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The text goes before the flag here, the reverse of the constructor's order.
        return AgencyPreferencesDaoImpl.markAllAgencies((K2.b_2) obj, this.text, this.flag);
    }
}
