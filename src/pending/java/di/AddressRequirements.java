/*
 * Immutable holder for the values AddressBuilderImpl.a() gathers, together with the component that
 * built it.
 */
package di;

import com.stripe.android.model.StripeIntent;

import java.util.Map;

import fields.FieldId;
import forms.FormSpec;

public final class AddressRequirements implements com.stripe.android.paymentsheet.addresselement.q_2 {
    public final AddressComponent2 addressComponent;
    public final FormSpec requirements;
    public final String countryCode;
    public final StripeIntent stripeIntent;
    public final Map<FieldId, String> mapFields;
    public final Map<FieldId, String> mapDefaults;

    /**
     * Maps arrive as raw types; mapDefaults and stripeIntent come unchecked from
     * AddressBuilderImpl.e and f and may be null.
     */
    public AddressRequirements(AddressComponent2 addressComponent, FormSpec requirements, Map mapFields, Map mapDefaults, StripeIntent stripeIntent, String countryCode) {
        this.addressComponent = addressComponent;
        this.requirements = requirements;
        this.countryCode = countryCode;
        this.stripeIntent = stripeIntent;
        this.mapFields = mapFields;
        this.mapDefaults = mapDefaults;
    }
}
