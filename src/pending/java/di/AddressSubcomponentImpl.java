/*
 * Subcomponent instance that keeps the parent AddressComponent2, the Application and the
 * AddressForm.Config given to its builder.
 */
package di;

import android.app.Application;

import address.AddressForm;

public final class AddressSubcomponentImpl implements AddressSubcomponent {
    public final AddressComponent2 component;
    /**
     * Holds the AddressForm.Config, passed as the third constructor argument.
     */
    public final AddressForm.Config addressLauncher;
    public final Application application;

    public AddressSubcomponentImpl(AddressComponent2 component, Application application, AddressForm.Config addressLauncher) {
        this.component = component;
        this.addressLauncher = addressLauncher;
        this.application = application;
    }
}
