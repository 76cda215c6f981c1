/*
 * a() does nothing but read the static field q0 of B_2 into a local variable.
 */
package app.paymentsheet.state;

public final class GooglePayNoOpCallback implements com.stripe.android.googlepaylauncher.m_2.d_2 {
    @Override
    public final void a() {
        int value = com.stripe.android.paymentsheet.B_2.q0;
    }
}
