/*
 * Reads the current time and converts seconds to whole minutes; the Context is stored but neither
 * method uses it.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import app.di.SecondaryQualifier;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeHelper {
  Context context; 

  @Inject public TimeHelper(@SecondaryQualifier Context context) {
    this.context = context;
  }

  public long currentTimeMillis() {
    Calendar calendar = Calendar.getInstance();
    return calendar.getTimeInMillis();
  }

  public int toMinutes(float seconds) {
    // Rounds half up: 89 s is 1.48 and becomes 1 minute, while 90 s is 1.5 and becomes 2.
    return Math.round(seconds / 60);
  }
}
