/*
 * Factory that asks ClosedState for a Function0 producing a String, passing the stored
 * GeocodeListener as its provider input.
 */
package di;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import config.ContextConfig;
import inject.Factory;
import inject.Preconditions;

public final class StringFunctionFactory implements Factory {
    public final GeocodeListener geocodeListener;

    public StringFunctionFactory(GeocodeListener geocodeListener) {
        this.geocodeListener = geocodeListener;
    }

    @Override
    public final Object get() {
        // The raw double cast retypes the GeocodeListener as a ContextConfig provider; no
        // conversion happens.
        Function0<String> function = ClosedState.INSTANCE.provideStringFunction((Provider<ContextConfig>) (Provider) geocodeListener);
        Preconditions.checkNotNull(function);
        return function;
    }
}
