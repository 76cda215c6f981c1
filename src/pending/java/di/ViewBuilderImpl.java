/*
 * Builder that stores a non-null Context and country set, returning itself from each setter so
 * calls chain.
 */
package di;

import android.content.Context;

import java.util.Set;

public final class ViewBuilderImpl implements RouteStepInfo {
    public Context context;
    public Set<String> countries;

    public ViewBuilderImpl(int i) {
        this();
    }

    @Override
    public final RouteStepInfo context(Context context) {
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public final RouteStepInfo countries(Set countries) {
        countries.getClass();
        this.countries = (Set) countries;
        return this;
    }

    private ViewBuilderImpl() {}
}
