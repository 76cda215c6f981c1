/*
 * Singleton factory, reached through InstanceHolder.INSTANCE, that returns the EventReporter.Mode
 * from DismissExpandedAction.
 */
package di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import inject.Factory;
import inject.Preconditions;

public final class EventReporterModeFactory implements Factory {

    public static final class InstanceHolder {

        public static final EventReporterModeFactory INSTANCE = new EventReporterModeFactory();

        private InstanceHolder() {}
    }

    @Override
    public final Object get() {
        EventReporter.Mode mode;
        mode = DismissExpandedAction.INSTANCE.provideEventReporterMode();
        // A null mode is rejected before it is returned.
        Preconditions.checkNotNull(mode);
        return mode;
    }
}
