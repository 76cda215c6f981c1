/*
 * Thin holder that keeps a reference to the AddressComponent2 it belongs to.
 */
package di;

public final class PresenterImpl implements AccountDetailsScreenKt {
    public final AddressComponent2 addressComponent;

    public PresenterImpl(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }
}
