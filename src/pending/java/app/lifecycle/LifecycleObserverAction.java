/*
 * Wraps a saved-state owner in a no-argument function. When invoked, it builds a new lifecycle
 * observer for that owner, passes it to the owner's lifecycle, and returns Unit.
 */
package app.lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LifecycleObserverAction implements Function0 {
    public final SavedStateRegistryOwner owner;

    public LifecycleObserverAction(SavedStateRegistryOwner savedStateRegistryOwner) {
        this.owner = savedStateRegistryOwner;
    }

    @Override
    public final Object invoke() {
        this.owner.getLifecycle().a(new LifecycleObserverImpl(this.owner));
        return Unit.INSTANCE;
    }
}
