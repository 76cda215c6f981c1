package com.ixnonia.android.rider.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Typeadapter for deserializing LatLng values (google's abstraction for lat-lon).
 * This class reads the JSON into a LatLng object.
 * Only the first two names of the object are read, in either order.
 */
public class LatLngTypeAdapter extends TypeAdapter<LatLng> {

  private static final String LATITUDE_KEY = "latitude";
  private static final String LONGITUDE_KEY = "longitude";

  @Override public LatLng read(JsonReader in) throws IOException {

    Double lat, lon;
    lat = lon = null;

    // A JSON null maps to a null LatLng.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    final String firstName = in.nextName();

    if (firstName.equals(LATITUDE_KEY)) {
      lat = in.nextDouble();

      // The object must hold exactly these two members. An unexpected second name leaves its value
      // unread, and any extra member makes endObject throw.
      if (in.nextName().equals(LONGITUDE_KEY)) {
        lon = in.nextDouble();
      }
    } else if (firstName.equals(LONGITUDE_KEY)) {
      lon = in.nextDouble();

      if (in.nextName().equals(LATITUDE_KEY)) {
        lat = in.nextDouble();
      }
    }
    in.endObject();

    if (lon == null || lat == null) {
      return null;
    }

    return new LatLng(lat, lon);
  }

  @Override public void write(JsonWriter out, LatLng ll) throws IOException {

    if (ll == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    // Latitude is written first, matching the name read() checks first, e.g.
    // {"latitude":35.9,"longitude":-78.9}.
    out.name(LATITUDE_KEY);
    out.value(ll.latitude);
    out.name(LONGITUDE_KEY);
    out.value(ll.longitude);
    out.endObject();
  }
}
