/*
 * Maps origin and destination places to rows of a "tripplanplace" table and back, for a caller
 * that passes in the open database. insert writes name, address and coordinates and returns the
 * new autoincrement _id. findById and findFirst query the same four columns in a fixed order,
 * which readRow reads by position into a GooglePlace. The create, drop and delete methods let the
 * owning database build, rebuild and empty the table.
 */
package com.ixnonia.android.rider.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonia.android.rider.data.GooglePlace;

import app.di.FeatureScope;

import javax.inject.Inject;

@FeatureScope
public class PlaceTable implements DbTable<GooglePlace> {

    static final String tableName = "tripplanplace";
    static final String nameColumn = "name";
    static final String addressColumn = "address";
    static final String latitudeColumn = "latitude";
    static final String longitudeColumn = "longitude";

    /**
     * The name column is NOT NULL, so inserting a place with a null name fails; the other columns
     * accept null.
     */
    private static final String
        createTableSql =
        "CREATE TABLE " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + nameColumn + " TEXT NOT NULL, "
            + addressColumn + " TEXT, " + latitudeColumn + " REAL, " + longitudeColumn + " REAL)";

    private static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;

    @Inject
    public PlaceTable() {
    }

    /**
     * Reads only the first row and returns null if the cursor is empty; indexes 0 to 3 follow the
     * projection order name, address, latitude, longitude, so the projections and this method must
     * change together.
     */
    private GooglePlace readRow(Cursor cursor) {
        GooglePlace place = null;
        if (cursor.moveToFirst()) {
            String name = cursor.getString(0);
            String address = cursor.getString(1);
            double latitude = cursor.getDouble(2);
            double longitude = cursor.getDouble(3);
            place = new GooglePlace(name, address, latitude, longitude, null);
        }
        return place;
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
        // Returns the count of deleted rows, 0 if no row has that id.
        return db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }

    @Override
    public GooglePlace findById(SQLiteDatabase db, long id) {
        String[] projection = new String[]{nameColumn, addressColumn, latitudeColumn, longitudeColumn};
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);

        GooglePlace place = readRow(cursor);
        cursor.close();
        return place;
    }

    @Override
    public GooglePlace findFirst(SQLiteDatabase db) {
        String[] projection = new String[]{nameColumn, addressColumn, latitudeColumn, longitudeColumn};
        String selection = null;
        String[] selectionArgs = null;

        // With no selection or ordering, the query returns every row and readRow keeps whichever
        // comes first.
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, null);
        GooglePlace place = readRow(cursor);
        cursor.close();
        return place;
    }

    @Override
    public long insert(SQLiteDatabase db, GooglePlace item) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(nameColumn, item.getName());
        contentValues.put(addressColumn, item.getAddress());
        contentValues.put(latitudeColumn, item.getLatitude());
        contentValues.put(longitudeColumn, item.getLongitude());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert(tableName, null, contentValues);
    }
}
