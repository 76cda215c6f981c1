/*
 * Routes a dialog's cancel event to StopAlertDialogHelper.dismissDialog, passing the cancelled
 * dialog along.
 */
package com.ixnonia.android.rider.util;

import android.content.DialogInterface;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
  @Override
  public final void onCancel(DialogInterface dialog) {
    StopAlertDialogHelper.dismissDialog(dialog);
  }
}
