/*
 * A single callback class used in two roles, where the meaning of owner and arg depends on which
 * interface method is called. Wrong types passed to the constructor fail with ClassCastException
 * only when that method runs.
 */
package app.map.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

import java.util.HashMap;

public final class CameraIdleForwarder implements GoogleMap.OnCameraIdleListener, Continuation {

    public final Object owner;
    public final Object arg;

    public CameraIdleForwarder(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * In this role, owner must be a TappableMapFragment and arg a GoogleMap.
     */
    @Override
    public void onCameraIdle() {

        TappableMapFragment.onCameraIdleCallback((TappableMapFragment) owner, (GoogleMap) arg);
    }

    /**
     * In this role, owner must be a ConfigFetchHandler and arg a HashMap. The task is forwarded
     * with 0L as the second argument.
     */
    @Override
    public Object then(Task task2) {

        HashMap arg2 = (HashMap) arg;
        return ((ConfigFetchHandler) owner).fetchIfCacheExpiredAndNotThrottled(task2, 0L, arg2);
    }
}
