/*
 * Function1 callback that receives a GoogleMap and runs one of two static map setups selected by
 * $id. p1 and p2 are the arguments for that setup and must have the types its branch casts them
 * to. The value the chosen call returns is passed back as the result of invoke.
 */
package app.map.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupView;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

import kotlin.jvm.functions.Function1;

public final class MapReadyAction implements Function1 {

    public final int $id;
    public final Object p1;
    public final Object p2;

    public MapReadyAction(int id, Object p1, Object p2) {
        this.$id = id;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final Object invoke(Object googleMap) {
        int flags = $id;
        GoogleMap googleMap2 = (GoogleMap) googleMap;

        // An id of 0 selects the fragment setup with a MapStyleOptions. Any other id selects
        // renderRoutes, which needs a ConfirmPickupView and its layers.
        switch (flags) {

            case 0x00:
                return TappableMapFragment.setupMapCallback((TappableMapFragment) p1,
                        (MapStyleOptions) p2, googleMap2);

            default:
                return ConfirmPickupView.renderRoutes((ConfirmPickupView) p1,
                        (ConfirmPickupPresenter2.DimmingAndStrokeLayers) p2, googleMap2);
        }
    }
}
