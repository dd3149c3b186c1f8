package com.lannevel.adx.sdk.tracker.report.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad tracker's database: one table of the events not uploaded yet (name, parameters as JSON,
 * time).
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    static final String TABLE = "events";
    private static DataBaseHandler instance;

    private DataBaseHandler(Context context) {
        super(context, "adx_tracker.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataBaseHandler(context.getApplicationContext());
        }
    }

    static DataBaseHandler get() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, params TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
