package com.ixnonia.android.rider.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This adapter is designed to parse API date/time formats into a {@link Date} instance.
 * <p>
 * Dates and times are tried in four formats, in order of precedence:
 * </p>
 * <ol>
 *     <li>defaultDateTimeFormat</li>
 *     <li>localeDateTimeFormat</li>
 *     <li>isoFormat</li>
 *     <li>isoMillisFormat</li>
 * </ol>
 * <p>
 * This adapter will always serialize using {@code isoFormat}
 * </p>
 */
public final class DateTypeAdapter extends TypeAdapter<Date> {

  /**
   * Supplies this adapter only for exactly Date.class; subclasses and other types get null. Each
   * request builds a new adapter with its own format instances.
   */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      return type.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
    }
  };

  /**
   * Formats dates/times in the US default locale.
   */
  private final DateFormat localeDateTimeFormat =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);

  /**
   * This is an ISO 8601 format.
   */
  private final DateFormat isoFormat = createIsoFormat();

  /**
   * This is an ISO 8601 format with an added millis.
   */
  private final DateFormat isoMillisFormat = createIsoMillisFormat();

  /**
   * Used for parsing based on the default locale.
   */
  private final DateFormat defaultDateTimeFormat =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

  /**
   * Uses UTC with a numeric zone offset, and this is the only format used for writing.
   */
  private static DateFormat createIsoFormat() {
    DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return isoFormat;
  }

  private static DateFormat createIsoMillisFormat() {
    DateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    isoMillisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return isoMillisFormat;
  }

  /**
   * Synchronized because DateFormat instances are not thread-safe and these are shared by all
   * calls on the adapter. The first format that parses wins. Only the last failure is thrown,
   * carrying the input and its ParseException.
   */
  private synchronized Date parseDate(String json) {
    try {
      return defaultDateTimeFormat.parse(json);
    } catch (ParseException ignore) {
    }
    try {
      return localeDateTimeFormat.parse(json);
    } catch (ParseException ignore) {
    }
    try {
      return isoFormat.parse(json);
    } catch (ParseException ignore) {
    }
    try {
      return isoMillisFormat.parse(json);
    } catch (ParseException e) {
      throw new JsonSyntaxException(json, e);
    }
  }

  @Override public Date read(JsonReader in) throws IOException {
    // A JSON null is consumed and mapped to a null Date.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return parseDate(in.nextString());
  }

  /**
   * Dates are written in UTC without milliseconds, so sub-second precision is lost on a round
   * trip. Null is written as JSON null.
   */
  @Override public synchronized void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.value(isoFormat.format(value));
  }
}
