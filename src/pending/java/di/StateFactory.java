/*
 * Factory returning a new AddressBuilderImpl tied to the owning AddressComponent2 on each get().
 */
package di;

import inject.Factory;

public final class StateFactory implements Factory {
    public final AddressComponent2 addressComponent;

    public StateFactory(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final Object get() {
        return new AddressBuilderImpl(addressComponent.self);
    }
}
