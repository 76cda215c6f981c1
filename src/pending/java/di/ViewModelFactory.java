/*
 * Factory returning a new AddressSubcomponentBuilderImpl for the owning AddressComponent2 on every
 * get().
 */
package di;

import inject.Factory;

public final class ViewModelFactory implements Factory {
    public final AddressComponent2 addressComponent;

    public ViewModelFactory(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final Object get() {
        return new AddressSubcomponentBuilderImpl(addressComponent.self);
    }
}
