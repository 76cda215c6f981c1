/*
 * Carries the Me screen's card list; data-class equality lets MeView skip repeats.
 */
package com.ixnonia.android.rider.dashboard.me

import com.ixnonia.android.rider.base.AlertsList.ListItem

data class MeViewModel(val transitCards: List<ListItem>)
