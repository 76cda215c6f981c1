/*
 * Singleton factory whose get() returns whatever DismissExpandedAction.provideConfig() gives,
 * shared through InstanceHolder.INSTANCE.
 */
package di;

import inject.Factory;

public final class ConfigFactory implements Factory {

    public static final class InstanceHolder {

        public static final ConfigFactory INSTANCE = new ConfigFactory();

        private InstanceHolder() {}
    }

    @Override
    public final Object get() {
        return DismissExpandedAction.INSTANCE.provideConfig();
    }
}
