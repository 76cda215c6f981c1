/*
 * A listener with no state that forwards the dialog and the clicked button index to a static
 * RouteDetailView method, so one instance can serve any number of dialogs.
 */
package com.ixnonia.android.rider.routedetail;

import android.content.DialogInterface;

public final class RouteDetailDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RouteDetailView.lambda$promptNotificationWithPermission$1(dialogInterface, i);
    }
}
