/*
 * Hover listener that reports the hover as consumed exactly when
 * TappableMapFragment.onTouchConsumed returns true.
 */
package app.map.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ixnonia.android.rider.views.map.TappableMapFragment;

public final class MapHoverForwarder implements View.OnHoverListener {

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        return TappableMapFragment.onTouchConsumed(view, event);
    }
}
