/*
 * Collects the inputs for an AddressRequirements through the chained setters b to g, then a()
 * validates them and builds the result bound to the owning AddressComponent2. Setters b, c, d and
 * g reject null via getClass(), while e and f accept null. Each setter overwrites its field, so
 * the last value set before a() wins. The fields are public, so direct writes skip the setter null
 * checks.
 */
package di;

import com.stripe.android.model.StripeIntent;

import java.util.Map;

import concurrency.Scope;
import fields.FieldId;
import forms.FormSpec;
import inject.Preconditions;

public final class AddressBuilderImpl implements com.stripe.android.paymentsheet.addresselement.q_2.a_2 {
    public FormSpec requirements;
    public Map<FieldId, String> mapFields;
    public Map<FieldId, String> mapDefaults;
    public StripeIntent stripeIntent;
    public Scope scope;
    public String countryCode;
    public final AddressComponent2 addressComponent;

    public AddressBuilderImpl(AddressComponent2 addressComponent) {
        this.addressComponent = addressComponent;
    }

    @Override
    public final AddressRequirements a() {
        // a() checks four required values; mapDefaults and stripeIntent are not checked and may
        // reach AddressRequirements as null.
        Preconditions.checkBuilderRequirement(FormSpec.class, requirements);
        Preconditions.checkBuilderRequirement(Map.class, mapFields);
        Preconditions.checkBuilderRequirement(Scope.class, scope);
        Preconditions.checkBuilderRequirement(String.class, countryCode);
        FormSpec requirements = this.requirements;
        Map<FieldId, String> mapFields = this.mapFields;
        Map<FieldId, String> mapDefaults = this.mapDefaults;
        StripeIntent stripeIntent = this.stripeIntent;
        String countryCode = this.countryCode;
        AddressComponent2 addressComponent = this.addressComponent;
        // Constructor argument order differs from the setters: component, requirements, fields,
        // defaults, intent, then country code.
        return new AddressRequirements(addressComponent, requirements, mapFields, mapDefaults, stripeIntent, countryCode);
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 b(Map mapFields) {
        // getClass() throws NullPointerException on null, so a null map is refused before the
        // field changes.
        mapFields.getClass();
        this.mapFields = mapFields;
        return this;
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 c(FormSpec requirements) {
        requirements.getClass();
        this.requirements = requirements;
        return this;
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 d(String countryCode) {
        countryCode.getClass();
        this.countryCode = countryCode;
        return this;
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 e(Map mapDefaults) {
        // No null check here: a null defaults map is stored and later passed on by a().
        this.mapDefaults = mapDefaults;
        return this;
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 f(StripeIntent stripeIntent) {
        this.stripeIntent = stripeIntent;
        return this;
    }

    @Override
    public final com.stripe.android.paymentsheet.addresselement.q_2.a_2 g(Scope scope) {
        scope.getClass();
        this.scope = scope;
        return this;
    }
}
