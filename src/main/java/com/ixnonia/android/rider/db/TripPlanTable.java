/*
 * Persists trip plans as JSON text in a "tripplan" table alongside a separate step position
 * column, using the injected parser in both directions. insert serialises the whole plan and
 * returns the new _id. readRow parses the JSON back and then sets the id and active step position
 * from their own columns, so those columns take precedence over matching values inside the JSON.
 * updateStepPosition rewrites only the position column, saving progress through a plan without
 * re-serialising it.
 */
package com.ixnonia.android.rider.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonia.android.rider.api.ixnonia.response.TripPlan;

import app.di.FeatureScope;
import app.di.TertiaryQualifier;
import json.JsonParser;

import javax.inject.Inject;

@FeatureScope
public class TripPlanTable implements DbTable<TripPlan> {

    static final String tableName = "tripplan";
    static final String planColumn = "plan";
    static final String stepPositionColumn = "step_position";

    private static final String
        createTableSql =
        "CREATE TABLE " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + planColumn + " TEXT NOT NULL, "
            + stepPositionColumn + " INTEGER DEFAULT 0)";

    private static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
    private JsonParser parser;

    @Inject
    public TripPlanTable(@TertiaryQualifier JsonParser parser) {
        this.parser = parser;

    }

    /**
     * Only the first row is read and null is returned for an empty cursor; indexes 0 to 2 follow
     * the projection order _id, plan, step_position.
     */
    private TripPlan readRow(Cursor cursor) {
        TripPlan row = null;
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            String planString = cursor.getString(1);
            int stepPosition = cursor.getInt(2);
            row = (TripPlan) parser.fromJson(TripPlan.class, planString);
            row.setId(id);
            row.setActiveStepPosition(stepPosition);
        }
        return row;
    }

    @Override public void dropTable(SQLiteDatabase db) {
        db.execSQL(dropTableSql);
    }

    @Override public void createTable(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public int deleteAll(SQLiteDatabase db) {
        return db.delete(tableName, null, null);
    }

    @Override
    public int deleteById(SQLiteDatabase db, long id) {
        // Returns the number of deleted rows, 0 when no row has this id.
        return db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }

    @Override
    public TripPlan findById(SQLiteDatabase db, long id) {
        String[] projection = new String[]{"_id", planColumn, stepPositionColumn};
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);

        TripPlan row = readRow(cursor);
        cursor.close();
        return row;
    }

    @Override
    public TripPlan findFirst(SQLiteDatabase db) {
        String[] projection = new String[]{"_id", planColumn, stepPositionColumn};
        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);
        TripPlan row = readRow(cursor);
        cursor.close();
        return row;
    }

    @Override
    public long insert(SQLiteDatabase db, TripPlan item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(planColumn, parser.toJson(item));
        contentValues.put(stepPositionColumn, item.getActiveStepPosition());
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return db.insert(tableName, null, contentValues);
    }

    public void updateStepPosition(SQLiteDatabase db, long id, int stepPosition) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(stepPositionColumn, stepPosition);
        // The count of updated rows is not returned, so an id with no row changes nothing and the
        // method still returns normally.
        db.update(tableName, contentValues, "_id=?", new String[]{String.valueOf(id)});
    }
}
