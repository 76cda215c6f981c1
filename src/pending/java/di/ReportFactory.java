/*
 * Factory returning a new AnalyticsSubcomponentBuilderImpl tied to the owning
 * PaymentSheetComponent on each get().
 */
package di;

import inject.Factory;

public final class ReportFactory implements Factory {
    public final PaymentSheetComponent component;

    public ReportFactory(PaymentSheetComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new AnalyticsSubcomponentBuilderImpl(component.component);
    }
}
