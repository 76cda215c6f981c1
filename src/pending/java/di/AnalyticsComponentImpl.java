/*
 * Analytics component that wraps a sender from analyticsRequestProvider in a new EventClient on
 * each call.
 */
package di;

import analytics.AnalyticsComponent;
import events.EventClient;
import events.EventSender;
import inject.Factory;

public final class AnalyticsComponentImpl implements AnalyticsComponent {
    public Object analyticsRequestProvider;

    @Override
    public EventClient eventClient() {
        // Casts the Object field to Factory and its result to EventSender;
        // AnalyticsBuilderImpl.build() sets the field before returning.
        return new EventClient((EventSender) ((Factory) analyticsRequestProvider).get());
    }
}
