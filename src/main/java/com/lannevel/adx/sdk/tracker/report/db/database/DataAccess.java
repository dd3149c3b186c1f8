package com.lannevel.adx.sdk.tracker.report.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the tracker's events table.
 */
public class DataAccess {

    private static final DataAccess instance = new DataAccess();
    private SQLiteDatabase database;

    public static DataAccess getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        DataBaseHandler.init(context);
        database = DataBaseHandler.get().getWritableDatabase();
    }

    public synchronized void closeDataBase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public synchronized void insert(String event, String params, long time) {
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("params", params);
        values.put("time", time);
        database.insert(DataBaseHandler.TABLE, null, values);
    }

    public synchronized long count() {
        return database == null ? 0 : DatabaseUtils.queryNumEntries(database, DataBaseHandler.TABLE);
    }

    /**
     * The oldest events, at most limit: each as {id, event, params, time}.
     */
    public synchronized List<String[]> read(int limit) {
        List<String[]> rows = new ArrayList<>();
        if (database == null) {
            return rows;
        }
        try (Cursor cursor = database.query(DataBaseHandler.TABLE, new String[]{"_id", "event", "params", "time"},
                null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        return rows;
    }

    public synchronized void delete(List<String> ids) {
        if (database == null || ids == null) {
            return;
        }
        for (String id : ids) {
            database.delete(DataBaseHandler.TABLE, "_id = ?", new String[]{id});
        }
    }
}
