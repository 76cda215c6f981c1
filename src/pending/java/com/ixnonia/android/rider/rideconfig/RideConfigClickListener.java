/*
 * A click listener that forwards every clicked view to RideConfigView.consumeView.
 */
package com.ixnonia.android.rider.rideconfig;

import android.view.View;

public final class RideConfigClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RideConfigView.consumeView(view);
    }
}
