/*
 * Sets a MenuItem's content description, the text that accessibility services such as screen
 * readers announce for it.
 */
package com.ixnonia.android.rider.dashboard;

import android.view.MenuItem;

public final class MenuItemBinder {
  public static void setDescription(MenuItem menuItem, String description) {
    menuItem.setContentDescription(description);
  }
}
