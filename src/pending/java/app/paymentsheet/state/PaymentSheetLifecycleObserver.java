/*
 * Lifecycle observer that keeps a view-model and a result callback and does work only in p: it
 * clears two view-model fields, calls b on the callback, and then releases the launcher held by
 * viewModel.h.a. The other five callbacks are empty.
 */
package app.paymentsheet.state;

import androidx.lifecycle.G_2;
import androidx.lifecycle.m_2;

public final class PaymentSheetLifecycleObserver implements m_2 {
    public final com.stripe.android.paymentsheet.B_2 paymentSheetViewModel;
    public final f.d_2<com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2.a_2> resultCallback;

    public PaymentSheetLifecycleObserver(com.stripe.android.paymentsheet.B_2 viewModel,
            f.d_2<com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2.a_2> callback) {
        super();
        this.paymentSheetViewModel = viewModel;
        this.resultCallback = callback;
    }

    @Override
    public final void c(G_2 owner) {
    }

    @Override
    public final void e(G_2 owner) {
    }

    @Override
    public final void i(G_2 owner) {
    }

    @Override
    public final void m(G_2 owner) {
    }

    @Override
    public final void p(G_2 owner) {
        com.stripe.android.paymentsheet.B_2 viewModel = this.paymentSheetViewModel;
        viewModel.o0 = null;
        viewModel.f0 = null;
        this.resultCallback.b();
        com.stripe.android.link.b_2 linkLauncher = viewModel.h.a;
        f.d_2<com.stripe.android.link.a_2.a_3> launcher = linkLauncher.d;
        // The launcher may already be null, for example when an earlier p call cleared it below,
        // so b runs only when one is present; clearing it afterwards makes a repeated p skip this
        // call.
        if(launcher != null) {
            launcher.b();
        }

        linkLauncher.d = null;
    }

    @Override
    public final void u(G_2 owner) {
    }
}
