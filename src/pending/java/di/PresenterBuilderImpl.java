/*
 * Builder whose build() wraps the owning AddressComponent2 in a new PresenterImpl each time.
 */
package di;

public final class PresenterBuilderImpl implements AccountDetailsScreenKt.Builder {
    public final AddressComponent2 addressComponent;

    public PresenterBuilderImpl(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final PresenterImpl build() {
        return new PresenterImpl(addressComponent);
    }
}
