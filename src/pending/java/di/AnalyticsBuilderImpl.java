/*
 * Builds an AnalyticsComponentImpl whose event sender factory draws every dependency from the
 * shared PaymentSheetComponent.
 */
package di;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import javax.inject.Provider;

import analytics.AnalyticsComponent;
import dispatch.Dispatcher;
import events.EventSenderFactory;
import inject.Providers;
import network.RequestExecutor;

public final class AnalyticsBuilderImpl implements AnalyticsComponent.Builder {
    public final PaymentSheetComponent component;

    public AnalyticsBuilderImpl(PaymentSheetComponent component) {
        this.component = component;
    }

    @Override
    public final AnalyticsComponent build() {
        AnalyticsComponentImpl analyticsComponent = new AnalyticsComponentImpl();
        PaymentSheetComponent component = this.component;
        // The double raw Provider casts retype the component's factory objects for
        // EventSenderFactory; each build() makes a fresh component with its own wrapped factory.
        analyticsComponent.analyticsRequestProvider = Providers.doubleCheck(new EventSenderFactory((Provider<RequestExecutor>) (Provider) component.registry, (Provider<PaymentAnalyticsRequestFactory>) (Provider) component.analyticsRequestFactory, (Provider<Dispatcher>) (Provider) component.networkingFactory, component.coroutineContext, component.settingsProvider, component.clockProvider));
        return analyticsComponent;
    }
}
