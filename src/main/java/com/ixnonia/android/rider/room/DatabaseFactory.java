/*
 * Supplies AppMigrations objects for dependency injection: one shared DatabaseFactory lives in the
 * nested Holder, and each get() call builds a fresh AppMigrations through newInstance, whose
 * constructor takes no arguments.
 */
package com.ixnonia.android.rider.room;

import dagger.internal.Factory;

public final class DatabaseFactory implements Factory<AppMigrations> {
    public static final class Holder {
        private static final DatabaseFactory INSTANCE = new DatabaseFactory();

        private Holder() {
        }

        public static DatabaseFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DatabaseFactory getInstance() {
        return Holder.getInstance();
    }

    public static AppMigrations newInstance() {
        return new AppMigrations();
    }

    @Override
    public AppMigrations get() {
        return newInstance();
    }
}
