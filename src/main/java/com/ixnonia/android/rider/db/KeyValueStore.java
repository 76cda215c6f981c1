/*
 * Stores string values under unique text keys in a "key_value" SQLite table, with int and boolean
 * accessors layered on the string getter and setter. Subclasses supply the database name and
 * version; onCreate builds the table and onUpgrade rebuilds it empty. Ints are saved as decimal
 * text and booleans as the ints 1 or 0.
 */
package com.ixnonia.android.rider.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class KeyValueStore extends SQLiteOpenHelper {

    public static String tableName = "key_value";

    public KeyValueStore(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Returns null when no row has the key; the key column is the primary key, so at most one row
     * can match.
     */
    public String getValue(String key) {
        String[] columns = new String[]{"value"};
        String whereClause = "key = ?";
        String[] selectionArgs = new String[]{key};

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, whereClause, selectionArgs, null, null, null);
        String value = null;
        if (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();

        return value;
    }

    public Boolean getBoolean(String key) {
        // Absent keys read as 0 and so as false; any stored int other than 1, such as 2, also
        // reads as false.
        return getInt(key) == 1;
    }
    
    public int getInt(String key) {
        String value = getValue(key);
        // A stored value that is not decimal text makes Integer.valueOf throw
        // NumberFormatException.
        return (value != null) ? Integer.valueOf(value) : 0;
    }
    
    public boolean putInt(String key, int value) {
        return putString(key, Integer.toString(value));
    }
    
    public boolean putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);

        SQLiteDatabase db = getWritableDatabase();
        // replace inserts the row or overwrites the one with the same key; it returns -1 on error,
        // so true means the write went through.
        return db.replace(tableName, null, values) >= 0;
    }
    
    public boolean putBoolean(String key, boolean value) {
        return putInt(key, value ? 1 : 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE key_value(key TEXT, value TEXT, PRIMARY KEY (key))");
    }

    // Stored key/value pairs are discarded on every version change.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String drop = "DROP TABLE IF EXISTS key_value";
        db.execSQL(drop);
        db.execSQL("CREATE TABLE key_value(key TEXT, value TEXT, PRIMARY KEY (key))");
    }
}
