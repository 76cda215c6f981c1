// Piece of MapOverlayBuilder: waits until rideconfig.confirmpickup.ConfirmPickupPresenter2 is built.
package com.ixnonia.android.rider.util;

import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2;

public class MapOverlayBuilder {

    /**
     * Build confirm pickup dimming and stroke layer geojson objects
     *
     * @param geoJsonString json string of a geometry object
     * @return DimmingAndStrokeLayers containing world mask geometries and stroke geometry
     */
    public ConfirmPickupPresenter2.DimmingAndStrokeLayers buildConfirmPickupData(String geoJsonString) {
        ArrayList<JSONObject> maskLayers = new ArrayList<>();
        // worldMask is built before the try so that the fallback below can reuse it.
        List<Yb.A_2> worldMask = worldMaskPolygons();
        JSONObject strokeLayer = null;
        try {
            // build the geometry
            Yb.k_2 geometry = geoJsonReader.d(geoJsonString);

            // add mask layer geometries
            for (Yb.A_2 maskPolygon : worldMask) {
                // Each slice is combined with the region separately, giving one mask layer per
                // slice.
                Yb.k_2 maskLayer = maskPolygon.w(geometry);
                maskLayers.add(new JSONObject(geoJsonWriter.f(maskLayer)));
            }

            // add stroke layer geometries
            Yb.k_2 unionGeometry = wrapLinearRing(geometry.B());
            strokeLayer = new JSONObject(geoJsonWriter.f(unionGeometry));
        } catch (Exception e) {
            try {
                // return the world mask on error
                maskLayers.clear();
                for (Yb.A_2 maskPolygon : worldMask) {
                    maskLayers.add(new JSONObject(geoJsonWriter.f(maskPolygon)));
                }
            } catch (Exception e2) {
                // If the fallback also fails, maskLayers can hold fewer than three layers.
                k5.g_2.a().b(e2);
            }
        }

        return new ConfirmPickupPresenter2.DimmingAndStrokeLayers(maskLayers, strokeLayer);
    }
}
