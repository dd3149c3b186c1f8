package com.aliyun.sls.android.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the Aliyun log client's cache: the log groups not posted yet, in an SQLite table.
 */
public class SLSDatabaseManager {

    private static final SLSDatabaseManager instance = new SLSDatabaseManager();
    private SQLiteOpenHelper helper;

    public static SLSDatabaseManager getInstance() {
        return instance;
    }

    /** Each client set up opens the cache of its application. */
    public synchronized void setupDB(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "sls_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sls_log (id INTEGER PRIMARY KEY AUTOINCREMENT, endpoint TEXT,"
                        + " project TEXT, store TEXT, json TEXT, timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("endpoint", entity.getEndPoint());
        values.put("project", entity.getProject());
        values.put("store", entity.getStore());
        values.put("json", entity.getJsonString());
        values.put("timestamp", entity.getTimestamp());
        entity.setId(helper.getWritableDatabase().insert("sls_log", null, values));
    }
}
