/*
 * Map click listener that passes the clicked LatLng to TappableMapFragment's static onMapClick and
 * keeps no state.
 */
package app.map.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

public final class MapClickForwarder implements GoogleMap.OnMapClickListener {
    @Override
    public final void onMapClick(LatLng latLng) {
        TappableMapFragment.onMapClick(latLng);
    }
}
