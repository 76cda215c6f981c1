/*
 * An item built on the shared marker builder that passes its value holder to a semantics helper
 * each time semantics are applied. The full constructor only forwards its arguments to the
 * superclass. The no-argument constructor throws NullPointerException from its onClick helper, so
 * it never yields an instance.
 */
package app.preferences;

import app.foundation.DropDownText;
import app.foundation.MarkerBuilder;
import app.interaction.InteractionSource;
import app.semantics.Role;
import app.semantics.SemanticsPropertyKeys;
import app.semantics.SemanticsPropertyReceiver;
import app.state.PreferenceValue;

import kotlin.jvm.functions.Function0;

public final class ObjectPreferenceItem extends MarkerBuilder {
    /**
     * The semantics helper receives whatever reference this field holds when applySemantics runs,
     * which may be null.
     */
    public PreferenceValue valueHolder;

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        SemanticsPropertyKeys.setPreferenceValue(semanticsPropertyReceiver, this.valueHolder);
    }

    public ObjectPreferenceItem(InteractionSource interactionSource, DropDownText dropDownText, boolean enabled, String label, Role role, Function0 onClick) {
        super(interactionSource, dropDownText, enabled, label, role, onClick);
    }

    public ObjectPreferenceItem() {
        // This constructor always fails before the superclass constructor runs.
        super(null, null, false, null, null, failConstruction());
    }

    private static Function0 failConstruction() {
        throw new NullPointerException();
    }
}
