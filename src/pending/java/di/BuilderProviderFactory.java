/*
 * Stateless factory, shared through InstanceHolder.INSTANCE, that supplies the SheetHost.Builder
 * from ClosedState.provideSheetBuilder().
 */
package di;

import inject.Factory;
import inject.Preconditions;
import sheet.SheetHost;

public final class BuilderProviderFactory implements Factory {

    public static final class InstanceHolder {

        public static final BuilderProviderFactory INSTANCE = new BuilderProviderFactory();

        private InstanceHolder() {}
    }

    @Override
    public final Object get() {
        SheetHost.Builder builder = ClosedState.INSTANCE.provideSheetBuilder();
        // Rejects a null builder before it is returned.
        Preconditions.checkNotNull(builder);
        return builder;
    }
}
