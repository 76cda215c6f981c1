/*
 * equals returns true for the same reference and false for objects of any other type; the static
 * block reads n_2.c_2.u into a local when the class loads.
 */
package app.paymentsheet.state;

public final class PaymentSheetEmptyState {
    static {
        com.stripe.android.model.n_2.c_2.b_2 paymentCompletionState = com.stripe.android.model.n_2.c_2.u;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other instanceof PaymentSheetEmptyState) {
            PaymentSheetEmptyState paymentSheetEmptyState = (PaymentSheetEmptyState)other;
            // A distinct instance of this type reaches throw null, which raises a
            // NullPointerException; hashCode and toString do the same on every call.
            throw null;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
