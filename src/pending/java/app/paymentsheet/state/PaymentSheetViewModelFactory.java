/*
 * Provider that builds a new a_2 on every get by pulling one value from each of five providers, so
 * nothing is cached between calls. The constructor takes them as context, request executor, Google
 * Pay readiness, view-model function and close callback, and get passes them to a_2 in that same
 * order.
 */
package app.paymentsheet.state;

import android.content.Context;

import G7.l_2;
import G7.p_2;

import Z9.g_2;

import f8.j0_2;

import kotlin.jvm.functions.Function0;

public final class PaymentSheetViewModelFactory implements g_2 {
    public final g_2 contextProvider;
    public final l_2 isGooglePayReadyProvider;
    public final p_2 onCloseProvider;
    public final g_2 requestExecutorProvider;
    public final g_2 viewModelFunctionProvider;

    public PaymentSheetViewModelFactory(g_2 context, g_2 requestExecutor, l_2 isGooglePayReady, g_2 viewModelFunction, p_2 onClose) {
        super();
        this.contextProvider = context;
        this.requestExecutorProvider = requestExecutor;
        this.isGooglePayReadyProvider = isGooglePayReady;
        this.viewModelFunctionProvider = viewModelFunction;
        this.onCloseProvider = onClose;
    }

    @Override
    public final Object get() {
        // If the readiness provider returns null, unboxing it throws NullPointerException; a
        // provider that returns the wrong type fails with ClassCastException.
        return new com.stripe.android.paymentsheet.a_2(((Context)this.contextProvider.get()), ((j0_2)this.requestExecutorProvider.get()), ((Boolean)this.isGooglePayReadyProvider.get()).booleanValue(), ((Function0)this.viewModelFunctionProvider.get()), ((Function0)this.onCloseProvider.get()));
    }
}
