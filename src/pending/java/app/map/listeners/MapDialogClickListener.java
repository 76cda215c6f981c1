/*
 * Dialog button listener that forwards the dialog and button id to
 * TappableMapFragment.onDismissClick.
 */
package app.map.listeners;

import android.content.DialogInterface;

import com.ixnonia.android.rider.views.map.TappableMapFragment;

public final class MapDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface obj, int i2) {

        TappableMapFragment.onDismissClick(obj, i2);
    }
}
