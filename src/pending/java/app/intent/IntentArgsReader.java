/*
 * Fetches the activity argument parcelable from an intent extra; an absent extra gives null.
 */
package app.intent;

import android.content.Intent;

public final class IntentArgsReader {
    public static Object getActivityArgs(Intent intent) {
        return intent.getParcelableExtra("extra_activity_args", com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.f_2.class);
    }
}
