/*
 * Contract for fetching payment state from two flags and for receiving a B8.e_2 selection, the
 * type that PaymentSheetStateMapper returns.
 */
package app.paymentsheet.state;

import L8.e_2$e;

public interface PaymentStateSource {
    Object fetchPaymentState(boolean has, boolean isZero, e_2$e continuation);

    void onStateChanged(B8.e_2 selection);
}
