/*
 * Builder contract that binds the Application instance into the app component graph.
 */
package di;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;

@Component.Builder
public interface AppComponentBuilder {
    @BindsInstance
    AppComponentBuilder application(Application application);
}
