/*
 * Keeps a small SQLite table through SQLiteOpenHelper. addUser inserts a row, getRowCount counts
 * the rows and resetTables deletes them all, so the row count can serve as a logged-in flag. Each
 * method opens the database, does one operation and closes it again.
 */
package com.brinovel.goprivate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local login marker: one table that holds a row while someone is logged in on this device.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "goprivate_login.db";
    /**
     * Raising this number triggers onUpgrade, which drops the table and so clears any stored
     * login.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_LOGIN = "login";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_UID = "uid";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_EMAIL + " TEXT, " + KEY_UID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        onCreate(db);
    }

    /**
     * The insert never removes earlier rows, so calling this twice leaves two rows. Call
     * resetTables first if only one row should remain.
     */
    public void addUser(String name, String email, String uid) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_EMAIL, email);
        values.put(KEY_UID, uid);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_LOGIN, null, values);
        db.close();
    }

    /** Number of rows in the login table. */
    public int getRowCount() {
        SQLiteDatabase db = getReadableDatabase();
        // Only the id column is fetched, because only the count is needed.
        Cursor cursor = db.query(TABLE_LOGIN, new String[]{KEY_ID}, null, null, null, null, null);
        int rows = cursor.getCount();
        cursor.close();
        db.close();
        return rows;
    }

    /** Empties the login table. */
    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LOGIN, null, null);
        db.close();
    }
}
