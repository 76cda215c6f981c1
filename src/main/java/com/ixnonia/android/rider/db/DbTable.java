package com.ixnonia.android.rider.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the trip planner database, keyed by its _id column.
 */
public interface DbTable<T> {

    void createTable(SQLiteDatabase db);

    void dropTable(SQLiteDatabase db);

    int deleteAll(SQLiteDatabase db);

    int deleteById(SQLiteDatabase db, long id);

    T findById(SQLiteDatabase db, long id);

    T findFirst(SQLiteDatabase db);

    long insert(SQLiteDatabase db, T item);
}
