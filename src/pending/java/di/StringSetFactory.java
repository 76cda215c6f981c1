/*
 * Singleton factory that returns the string set from DismissExpandedAction after a null check.
 */
package di;

import java.util.Set;

import inject.Factory;
import inject.Preconditions;

public final class StringSetFactory implements Factory {

    public static final class InstanceHolder {

        public static final StringSetFactory INSTANCE = new StringSetFactory();

        private InstanceHolder() {}
    }

    @Override
    public final Object get() {
        Set<String> set = DismissExpandedAction.INSTANCE.provideStringSet();
        // The cast to raw Set only widens the type for the untyped Factory.
        Preconditions.checkNotNull(set);
        return (Set) set;
    }
}
