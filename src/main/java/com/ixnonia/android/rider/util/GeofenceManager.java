package com.ixnonia.android.rider.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.awareness.fence.LocationFence;
import com.google.android.gms.maps.model.LatLng;

import app.di.SecondaryQualifier;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeofenceManager {
  Context context;

  @Inject
  public GeofenceManager(@SecondaryQualifier Context context) {
    this.context = context;
  }

  /**
   * The notification id doubles as the request code. A later registration with the same id cancels
   * the earlier intent and replaces it, extras included. Android 12 and later require a mutability
   * flag: mutable, since the fence service fills the fence's state into the intent it sends.
   */
  private PendingIntent buildPendingIntent(int id, String title, String description, boolean isHighPriority,
      String action) {
    Intent intent = new Intent(action);
    intent.setPackage(context.getPackageName());
    // These extra keys are the contract with whatever receives the broadcast.
    intent.putExtra("KEY_ID", id);
    intent.putExtra("KEY_TITLE", title);
    intent.putExtra("KEY_DESCRIPTION", description);
    intent.putExtra("KEY_HIGH_PRIORITY", isHighPriority);
    return PendingIntent.getBroadcast(context, id, intent,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
  }

  public void registerGeofence(String tag, LatLng latLng, double r, int notificationId, String title,
      String description, boolean isHighPriority, String action) {
    PendingIntent pendingIntent = buildPendingIntent(notificationId, title, description, isHighPriority, action);
    // Fires on entering the circle of radius r meters around latLng. The tag is the key that
    // unregisterGeofence removes.
    AwarenessFence geofenceAlert = LocationFence.entering(latLng.latitude, latLng.longitude, r);
    Awareness.getFenceClient(context)
        .updateFences(new FenceUpdateRequest.Builder().addFence(tag, geofenceAlert, pendingIntent)
            .build());
  }

  public void unregisterGeofence(String tag) {
    Awareness.getFenceClient(context).updateFences(
        new FenceUpdateRequest.Builder()
            .removeFence(tag)
            .build()
    );
  }
}
