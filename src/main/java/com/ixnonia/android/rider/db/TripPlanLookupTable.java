/*
 * Keeps the link rows of a "tripplanlookup" table, each tying one trip plan row to an origin and a
 * destination place row by their _id values. insert stores the three ids and returns the new _id.
 * findById and findFirst read a row back by position through readRow into a TripPlanLookup, which
 * the database class then uses to fetch or delete the linked rows. The create, drop and delete
 * methods let that class manage the table's life.
 */
package com.ixnonia.android.rider.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import model.TripPlanLookup;
import app.di.FeatureScope;

import javax.inject.Inject;

@FeatureScope
public class TripPlanLookupTable implements DbTable<TripPlanLookup> {

    static final String tableName = "tripplanlookup";
    static final String originIdColumn = "origin_id";
    static final String destinationIdColumn = "destination_id";
    static final String planIdColumn = "plan_id";

    /**
     * The foreign keys point at the _id columns of the place and plan tables, so those tables are
     * created before this one and this one is dropped before them.
     */
    private static final String
        createTableSql =
        "CREATE TABLE " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + originIdColumn + " INTEGER, "
            + destinationIdColumn + " INTEGER, " + planIdColumn + " INTEGER, " + "FOREIGN KEY ("
            + originIdColumn + ") REFERENCES " + PlaceTable.tableName + "(_id), FOREIGN KEY ("
            + destinationIdColumn + ") REFERENCES " + PlaceTable.tableName + "(_id), FOREIGN KEY (" + planIdColumn
            + ") REFERENCES " + TripPlanTable.tableName + "(_id))";

    private static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    @Inject
    public TripPlanLookupTable() {

    }

    /**
     * Reads only the first row, returning null on an empty cursor; indexes 0 to 3 assume the
     * projection order _id, plan_id, origin_id, destination_id, which differs from the column
     * order in the CREATE statement.
     */
    private TripPlanLookup readRow(Cursor cursor) {
        TripPlanLookup row = null;
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            long planId = cursor.getLong(1);
            long originId = cursor.getLong(2);
            long destinationId = cursor.getLong(3);
            row = new TripPlanLookup(id, planId, originId, destinationId);
        }
        return row;
    }

    @Override
    public void dropTable(SQLiteDatabase db) {
        db.execSQL(dropTableSql);
    }


    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public int deleteAll(SQLiteDatabase db) {
        return db.delete(tableName, null, null);
    }

    @Override
    public int deleteById(SQLiteDatabase db, long id) {
        // Returns how many rows were removed, 0 when the id is absent.
        return db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }

    @Override
    public TripPlanLookup findById(SQLiteDatabase db, long id) {
        String[] projection = new String[]{"_id", planIdColumn, originIdColumn, destinationIdColumn};
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);

        TripPlanLookup row = readRow(cursor);
        cursor.close();
        return row;
    }

    @Override
    public TripPlanLookup findFirst(SQLiteDatabase db) {
        String[] projection = new String[]{"_id", planIdColumn, originIdColumn, destinationIdColumn};
        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);
        TripPlanLookup row = readRow(cursor);
        cursor.close();
        return row;
    }

    @Override
    public long insert(SQLiteDatabase db, TripPlanLookup item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(planIdColumn, item.getPlanId());
        contentValues.put(originIdColumn, item.getOriginId());
        contentValues.put(destinationIdColumn, item.getDestinationId());
        return db.insert(tableName, null, contentValues);
    }

}
