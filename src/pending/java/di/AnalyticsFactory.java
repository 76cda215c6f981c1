/*
 * Factory whose get() returns a new AnalyticsBuilderImpl for the owning PaymentSheetComponent on
 * every call.
 */
package di;

import inject.Factory;

public final class AnalyticsFactory implements Factory {
    public final PaymentSheetComponent component;

    public AnalyticsFactory(PaymentSheetComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new AnalyticsBuilderImpl(component.component);
    }
}
