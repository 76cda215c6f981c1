/*
 * Factory handing out a new PresenterBuilderImpl bound to the owning AddressComponent2 on each
 * get().
 */
package di;

import inject.Factory;

public final class FormFactory implements Factory {
    public final AddressComponent2 addressComponent;

    public FormFactory(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final Object get() {
        return new PresenterBuilderImpl(addressComponent.self);
    }
}
