/*
 * Builder for AnalyticsSubcomponentImpl: analyticsModule() stores a non-null ReportConfig, and
 * build() checks it was set before creating the subcomponent.
 */
package di;

import analytics.ReportComponent;
import inject.Preconditions;
import reporting.ReportConfig;

public final class AnalyticsSubcomponentBuilderImpl implements ReportComponent.Builder {
    public final PaymentSheetComponent component;
    public ReportConfig analyticsModule;

    public AnalyticsSubcomponentBuilderImpl(PaymentSheetComponent component) {
        this.component = component;
    }

    @Override
    public final ReportComponent build() {
        // Calling build() without analyticsModule() first fails this check.
        Preconditions.checkBuilderRequirement(ReportConfig.class, analyticsModule);
        ReportConfig analyticsModule = this.analyticsModule;
        PaymentSheetComponent component = this.component;
        return new AnalyticsSubcomponentImpl(component, analyticsModule);
    }

    @Override
    public final ReportComponent.Builder analyticsModule(ReportConfig analyticsModule) {
        // getClass() throws on null, so the field keeps its previous value.
        analyticsModule.getClass();
        this.analyticsModule = analyticsModule;
        return this;
    }
}
