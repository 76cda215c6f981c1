/*
 * Builder contract that binds a Context and an addressLauncher instance into the payment sheet
 * component.
 */
package di;

import android.content.Context;

import dagger.BindsInstance;
import dagger.Component;

@Component.Builder
public interface PaymentSheetComponentBuilder {
    @BindsInstance
    PaymentSheetComponentBuilder context(Context context);

    @BindsInstance
    PaymentSheetComponentBuilder addressLauncher(com.stripe.android.paymentsheet.addresselement.l_2 addressLauncher);
}
