/*
 * A lifecycle owner that also exposes its saved-state registry.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateRegistryOwner extends LifecycleOwner {
    public abstract SavedStateRegistry getSavedStateRegistry();
}
