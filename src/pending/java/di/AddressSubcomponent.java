/*
 * Declares a subcomponent whose builder binds an Application and an AddressForm.Config, then
 * builds an AddressSubcomponentImpl.
 */
package di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Subcomponent;

import address.AddressForm;

@Subcomponent
public interface AddressSubcomponent {
    @Subcomponent.Builder
    public interface AddressSubcomponentBuilder {
        @BindsInstance
        AddressSubcomponentBuilder application(Application application);

        @BindsInstance
        AddressSubcomponentBuilder addressConfig(AddressForm.Config addressConfig);

        /**
         * Returns the concrete implementation type rather than the interface.
         */
        AddressSubcomponentImpl build();
    }
}
