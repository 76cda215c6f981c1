/*
 * An item built on the shared marker builder that publishes its public value flag as the Selected
 * semantics property. The full constructor only forwards its arguments to the superclass. The
 * no-argument constructor cannot complete, because the helper that supplies its onClick argument
 * throws.
 */
package app.preferences;

import app.foundation.DropDownText;
import app.foundation.MarkerBuilder;
import app.interaction.InteractionSource;
import app.semantics.Role;
import app.semantics.RouteSession;
import app.semantics.SemanticsPropertyKeys;
import app.semantics.SemanticsPropertyReceiver;
import app.semantics.TextSemantics;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BooleanPreferenceItem extends MarkerBuilder {
    /**
     * This field is read on every applySemantics call, so the Selected state always follows
     * whatever the field holds at that moment.
     */
    public boolean value;

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        Boolean value = Boolean.valueOf(this.value);
        KProperty<Object>[] properties = SemanticsPropertyKeys.delegatedProperties;
        RouteSession key = TextSemantics.Selected;
        KProperty<Object> property = SemanticsPropertyKeys.delegatedProperties[19];
        // Publishes the current value under the Selected key.
        semanticsPropertyReceiver.set(key, value);
    }

    public BooleanPreferenceItem(InteractionSource interactionSource, DropDownText dropDownText, boolean enabled, String label, Role role, Function0 onClick) {
        super(interactionSource, dropDownText, enabled, label, role, onClick);
    }

    public BooleanPreferenceItem() {
        // This constructor always fails before the superclass constructor runs.
        super(null, null, false, null, null, failConstruction());
    }

    /**
     * The throw happens while the super call's arguments are being evaluated, so no instance is
     * ever produced.
     */
    private static Function0 failConstruction() {
        throw new NullPointerException();
    }
}
