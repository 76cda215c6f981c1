/*
 * Builder for AddressSubcomponentImpl: application() and addressConfig() store non-null values,
 * and build() checks both are set before passing them, with the owning AddressComponent2, to the
 * new subcomponent.
 */
package di;

import android.app.Application;

import address.AddressForm;
import inject.Preconditions;

public final class AddressSubcomponentBuilderImpl implements AddressSubcomponent.AddressSubcomponentBuilder {
    public final AddressComponent2 addressComponent;
    public Application application;
    public AddressForm.Config addressConfig;

    public AddressSubcomponentBuilderImpl(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final AddressSubcomponentImpl build() {
        // Both values are required; calling build() before either setter fails the check for the
        // missing one.
        Preconditions.checkBuilderRequirement(Application.class, application);
        Preconditions.checkBuilderRequirement(AddressForm.Config.class, addressConfig);
        Application application = this.application;
        AddressForm.Config addressConfig = this.addressConfig;
        AddressComponent2 addressComponent = this.addressComponent;
        return new AddressSubcomponentImpl(addressComponent, application, addressConfig);
    }

    @Override
    public final AddressSubcomponent.AddressSubcomponentBuilder application(Application application) {
        // getClass() throws on null, so a null Application never reaches the field through this
        // setter.
        application.getClass();
        this.application = application;
        return this;
    }

    @Override
    public final AddressSubcomponent.AddressSubcomponentBuilder addressConfig(AddressForm.Config addressConfig) {
        addressConfig.getClass();
        this.addressConfig = addressConfig;
        return this;
    }
}
