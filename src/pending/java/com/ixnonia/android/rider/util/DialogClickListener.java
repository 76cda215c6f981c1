package com.ixnonia.android.rider.util;

import android.content.DialogInterface;

/**
 * Forwards dialog button clicks to {@link ErrorDialogPresenter}.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Every button index is forwarded, not just the positive one. onPositiveClick receives which.
   */
  @Override public final void onClick(DialogInterface dialog, int which) {
    ErrorDialogPresenter.onPositiveClick(dialog, which);
  }
}
