/*
 * Formats dates, times, money, fare labels and plural strings for display, mostly through Android
 * resources. Resources are held through a WeakReference, so once they are collected, each
 * resource-based method returns an empty string instead of formatting. Date patterns go through
 * one reused SimpleDateFormat whose pattern and time zone obtainFormat resets on every call, so
 * that formatter is shared mutable state. The two fare templates are read once in the constructor.
 */
package com.ixnonia.android.rider.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.ixnonia.android.rider.R;
import com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue;

import app.di.SecondaryQualifier;

import java.lang.ref.WeakReference;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class LocalizedFormatter {
  /**
   * Weak, so this object does not keep the Resources alive; every reader of it checks for null
   * before use.
   */
  private WeakReference<Resources> resourcesRef;
  /**
   * Created lazily by formatMonetaryValue and then reused; its currency is replaced on each call.
   */
  private NumberFormat currencyFormat;
  private String formatWithCount;
  private String formatWithCountAndValue;
  private TimeHelper timeHelper;
  /**
   * The single SimpleDateFormat reused by obtainFormat for every pattern; each use reapplies the
   * pattern and the zone before formatting.
   */
  private SimpleDateFormat cachedFormat;
  private SimpleDateFormat manateeFormat;

  @Inject
  public LocalizedFormatter(@SecondaryQualifier Context context,
      TimeHelper timeHelper,
      @Named("manatee") SimpleDateFormat manateeFormat) {
    Resources resources = context.getResources();
    resourcesRef = new WeakReference<Resources>(resources);
    this.timeHelper = timeHelper;
    this.manateeFormat = manateeFormat;

    // formatWithCount takes only the minute count; formatWithCountAndValue takes the minutes and
    // then the formatted money.
    formatWithCount = resources.getString(R.string.fare_label_value);
    formatWithCountAndValue = resources.getString(R.string.fare_label_value_with_count);
  }

  public String formatDateLabel(Date date) {
    return formatWithResource(date, R.string.format_date_label);
  }

  /**
   * unixTime is in seconds, not milliseconds; only the AM/PM marker in the system zone is
   * rendered.
   */
  public String formatAmPm(long unixTime) {
    return DateTimeFormatter.ofPattern("a")
        .format(Instant.ofEpochSecond(unixTime).atZone(ZoneId.systemDefault()));
  }

  public String formatClockTime(long unixTime) {
    return DateTimeFormatter.ofPattern("h:mm")
        .format(Instant.ofEpochSecond(unixTime).atZone(ZoneId.systemDefault()));
  }

  public String formatDayName(Date date) {
    return formatWithResource(date, R.string.format_day_name);
  }

  public String formatDateWithYear(Date date) {
    return formatWithResource(date, R.string.format_date_with_year);
  }

  public String formatDateShort(Date date) {
    return formatWithResource(date, R.string.format_date_short);
  }

  /**
   * Locale-specific formatting of a Date using a resource-backed format.
   *
   * @param date A {@link Date}.
   * @return A {@link String} representation of {@code date} in the default locale and time zone.
   */
  private String formatWithResource(Date date, int resId) {
    // If the Resources have been collected, an empty string is returned rather than a formatted
    // date.
    Resources resources = this.resourcesRef.get();
    if (resources != null) {
      String formatStr = resources.getString(resId);
      return formatDatePattern(date, formatStr);
    }
    return "";
  }

  public String formatCurrency(float value) {
    // A new formatter is built on each call with the US locale, so the amount is shown as US
    // dollars whatever the device locale is.
    NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
    return format.format(value);
  }

  public String formatMonetaryValue(MonetaryValue value) {
    if (currencyFormat == null) {
      currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    }
    // Currency.getInstance throws IllegalArgumentException for a code it does not recognize; the
    // currency changes per call, but grouping and symbol placement follow the US locale.
    Currency currency = Currency.getInstance(value.getCurrencyCode());
    currencyFormat.setCurrency(currency);
    return this.currencyFormat.format(value.getValue());
  }

  public String formatFareLabel(int seconds, MonetaryValue value) {
    // Example: 150 seconds gives round(2.5) = 3 minutes; a null value selects the template that
    // has no price.
    int minutes = timeHelper.toMinutes(seconds);
    if (value == null) {
      return String.format(formatWithCount, minutes);
    }
    String formattedValue = formatMonetaryValue(value);
    return String.format(formatWithCountAndValue, minutes, formattedValue);
  }

  /**
   * Both arguments are seconds counted from midnight UTC, and each end is formatted in UTC so the
   * labels do not follow the device zone.
   */
  public String formatRange(int startUtcOffsetSeconds, int endUtcOffsetSeconds) {
    String start = this.formatUtcTimeOfDay(startUtcOffsetSeconds);
    String end = this.formatUtcTimeOfDay(endUtcOffsetSeconds);
    return this.getFormattedString(R.string.timetable_time_range, start, end);
  }

  public String formatCalendarWithResource(Calendar calendar, int resId) {
    String format = getResourceString(resId);
    // Passing a null zone makes obtainFormat use the device default zone.
    return obtainFormat(format, null).format(calendar.getTime());
  }

  public String formatCalendarPattern(Calendar calendar, String pattern) {
    return obtainFormat(pattern, null).format(calendar.getTime());
  }

  @SuppressLint("SimpleDateFormat")
  private SimpleDateFormat obtainFormat(String pattern, TimeZone timeZone) {
    // Created once; the applyPattern and setTimeZone calls below overwrite whatever the previous
    // call left, so a UTC zone from formatUtcTimeOfDay never carries over into a later
    // default-zone call.
    if (cachedFormat == null) {
      cachedFormat = new SimpleDateFormat();
    }
    cachedFormat.applyPattern(pattern);
    if (timeZone != null) {
      cachedFormat.setTimeZone(timeZone);
    } else {
      cachedFormat.setTimeZone(TimeZone.getDefault());
    }
    return cachedFormat;
  }

  /**
   * Formats a date using the given pattern, computed relative to the default time zone.
   *
   * @param date A {@link Date}.
   * @param pattern A date format pattern.
   * @return A {@link String} representation of {@code date} in the default locale and time zone.
   */
  public String formatDatePattern(Date date, String pattern) {
    return obtainFormat(pattern, null).format(date);
  }

  public String formatFullDate(Date date) {
    // Uses the default locale's FULL style through a new DateFormat, independent of the cached
    // formatter.
    DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
    return format.format(date);
  }

  public String formatPlural(int pluralsResId, int currentQuantity) {
    Resources resources = resourcesRef.get();
    if (resources != null) {
      // The quantity both chooses the plural form and serves as the only format argument.
      return resources.getQuantityString(pluralsResId, currentQuantity, currentQuantity);
    }
    return "";
  }

  public String formatPluralArgs(int pluralsResId, int currentQuantity,
      Object... args) {
    Resources r = resourcesRef.get();
    if (r != null) {
      // Here the quantity only picks the plural form; the format arguments come from args alone.
      return r.getQuantityString(pluralsResId, currentQuantity, args);
    }
    return "";
  }

  public String getResourceString(int stringResId) {
    Resources r = resourcesRef.get();
    if (r != null) {
      String str = r.getString(stringResId);
      return str;
    }
    return "";
  }

  public String getFormattedString(int stringResId, Object... formatArgs) {
    Resources r = resourcesRef.get();
    if (r != null) {
      return r.getString(stringResId, formatArgs);
    }
    return "";
  }

  public String formatLongDate(Date date) {
    DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
    return format.format(date);
  }

  public String formatWithManateeFormat(Date date) {
    // Uses the injected named format as given, without the pattern or zone resets that the cached
    // formatter gets.
    return manateeFormat.format(date);
  }

  public String formatUtcTimeOfDay(int utcOffsetSeconds) {
    TimeZone timeZone = TimeZone.getTimeZone("UTC");
    Calendar calendar = Calendar.getInstance(timeZone);
    // Widened to long before multiplying: 3,000,000 seconds times 1000 is 3e9, which exceeds the
    // int range.
    calendar.setTimeInMillis((long) utcOffsetSeconds * 1000);
    String pattern;
    // MINUTE is 0 to 59, so % 60 only tests for zero: 28800 s is 08:00 UTC and takes the short
    // pattern, and 27000 s is 07:30 UTC and takes the one with minutes.
    if (calendar.get(Calendar.MINUTE) % 60 == 0) {
      // If the minute part of the time is zero, don't use any non-zero minute digits in the label
      pattern = "ha"; // "8am"
    } else {
      pattern = "h:mma"; // "7:30am"
    }
    return formatCalendar(calendar, pattern, timeZone);
  }

  private String formatCalendar(Calendar calendar, String pattern, TimeZone timeZone) {
    // Passes the UTC zone through, so obtainFormat formats in UTC instead of the default zone.
    return obtainFormat(pattern, timeZone).format(calendar.getTime());
  }
}
