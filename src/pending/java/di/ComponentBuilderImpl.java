/*
 * Builder that stores a non-null Context and addressLauncher for the payment sheet component,
 * returning itself from each setter for chaining.
 */
package di;

import android.content.Context;

public final class ComponentBuilderImpl implements PaymentSheetComponentBuilder {
    public Context context;
    public com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher;

    /**
     * The int argument is ignored; this public constructor only delegates to the private one.
     */
    public ComponentBuilderImpl(int i) {
        this();
    }

    @Override
    public final PaymentSheetComponentBuilder context(Context context) {
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public final PaymentSheetComponentBuilder addressLauncher(com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher) {
        addressLauncher.getClass();
        this.addressLauncher = addressLauncher;
        return this;
    }

    private ComponentBuilderImpl() {}
}
