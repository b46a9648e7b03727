package com.brinovel.goprivate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store with a single table. Every column except _id and hasil is TEXT NOT NULL, so
 * inserts must supply nomor, subject and description.
 */
public class DatabaseHelpera extends SQLiteOpenHelper {
    static final  String DB_NAME="JOURNALDEV_COUNTRIES.DB";
    static final int DB_VERSION=1;
    public static final String TABLE_NAME="COUNTRIES";
    /**
     * "_id" is the column name Android's CursorAdapter expects.
     */
    public static final String _ID="_id";
    public static final String NOMOR="nomor";
    public static final String SUBJECT="subject";
    public static final String DESC="description";
    public static final String HASIL="hasil";

    private static final String CREATE_TABLE="create table "+TABLE_NAME
            +"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +NOMOR+" TEXT NOT NULL, "
            +SUBJECT+" TEXT NOT NULL, "
            +DESC+" TEXT NOT NULL, "
            +HASIL+" integer);";

    public DatabaseHelpera(Context context){
        //context-database cursor factory null- construktor default
        //DB version berupa integer
        //construktor class
        super(context,DB_NAME,null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //method ini dipanggil sekali ketika database pertama kali dibuat
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    /**
     * Any increase of DB_VERSION drops the table and recreates it empty, so all stored rows are
     * lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //metod dipanggil jika ada perubahan pada versi database
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
