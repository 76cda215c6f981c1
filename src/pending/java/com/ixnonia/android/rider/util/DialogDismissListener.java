/*
 * Dialog click listener that passes the dialog and the clicked button id to
 * NotificationPermissionHelper.dismissQuietly.
 */
package com.ixnonia.android.rider.util;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    NotificationPermissionHelper.dismissQuietly(dialogInterface, i);
  }
}
