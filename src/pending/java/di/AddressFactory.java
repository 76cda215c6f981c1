/*
 * Factory that produces the presenter by passing the stored Context and addressLauncher to
 * PaymentModule.providePresenter on each get().
 */
package di;

import android.content.Context;

import inject.DoubleCheck;
import inject.Factory;

public final class AddressFactory implements Factory {
    public final PaymentModule repositoryFactory;
    public final DoubleCheck context;
    public final DoubleCheck addressLauncher;

    public AddressFactory(PaymentModule repositoryFactory, DoubleCheck context, DoubleCheck addressLauncher) {
        this.repositoryFactory = repositoryFactory;
        this.context = context;
        this.addressLauncher = addressLauncher;
    }

    @Override
    public final Object get() {
        // Reads each wrapper's instance field directly and casts it; a wrapper holding another
        // type throws ClassCastException here.
        Context context = (Context) this.context.instance;
        com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher = (com.stripe.android.paymentsheet.addresselement.l_2) this.addressLauncher.instance;
        return this.repositoryFactory.providePresenter(context, addressLauncher);
    }
}
