/*
 * Declares the app-wide @Singleton Dagger component built from the app, database and network
 * modules; inject fills a RiderApp's injected members and returns that same instance.
 */
package com.ixnonia.android.rider.dagger.components;

import app.di2.AppModule;
import app.di2.DatabaseModule;
import app.di2.NetworkModule;

import com.ixnonia.android.rider.RiderApp;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                AppModule.class,
                DatabaseModule.class,
                NetworkModule.class,
        }
)
public interface AppComponent {
    RiderApp inject(RiderApp app);
}
