/*
 * Declares the app-wide @Singleton Dagger component assembled from eight modules, covering the
 * app, notification service, database, network, network client, bindings, feedback submission and
 * fragment bindings. Bindings scoped @Singleton live as long as the component. inject fills a
 * RiderApp's injected members and returns that same instance.
 */
package com.ixnonia.android.rider.dagger.components;

import application.AppModule;
import modules.BindingsModule;
import app.di2.DatabaseModule;
import app.di2.FeedbackSubmissionModule;
import app.di2.FragmentBindingModule;
import modules.NetworkClientModule;
import app.di2.NetworkModule;
import app.di2.NotificationServiceModule;

import com.ixnonia.android.rider.RiderApp;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                AppModule.class,
                NotificationServiceModule.class,
                DatabaseModule.class,
                NetworkModule.class,
                NetworkClientModule.class,
                BindingsModule.class,
                FeedbackSubmissionModule.class,
                FragmentBindingModule.class
        }
)
public interface AppComponent {
    RiderApp inject(RiderApp app);
}
