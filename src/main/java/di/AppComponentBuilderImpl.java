/*
 * Holds the Application given to application() and returns itself so calls can chain.
 */
package di;

import android.app.Application;

public final class AppComponentBuilderImpl implements AppComponentBuilder {
    public Application application;

    public AppComponentBuilderImpl(int i) {
        this();
    }

    private AppComponentBuilderImpl() {
    }

    @Override
    public final AppComponentBuilder application(Application application) {
        // getClass() serves as a null check: a null Application throws here before the field
        // changes.
        application.getClass();
        this.application = application;
        return this;
    }
}
