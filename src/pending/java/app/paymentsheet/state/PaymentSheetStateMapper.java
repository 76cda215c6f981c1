/*
 * Maps each q_2 subtype to a B8.e_2 value: a_2 gives null, b_2 and c_2 give the shared q instances
 * of c_2 and d_2, and d_2 wraps its field e in a new f_2.
 */
package app.paymentsheet.state;

import kotlin.NoWhenBranchMatchedException;

import app.paymentsheet.state.q_2;

public final class PaymentSheetStateMapper {
    public static final B8.e_2 toSheetState(q_2 source) {
        if(source instanceof q_2.a_2) {
            return null;
        }

        if(source instanceof q_2.b_2) {
            return B8.e_2.c_2.q;
        }

        if(source instanceof q_2.c_2) {
            return B8.e_2.d_2.q;
        }

        // A null source fails every instanceof test and ends here, so it throws
        // NoWhenBranchMatchedException rather than returning null.
        if(!(source instanceof q_2.d_2)) {
            throw new NoWhenBranchMatchedException();
        }

        return new B8.e_2.f_2(((q_2.d_2)source).e, null, false, 14);
    }
}
