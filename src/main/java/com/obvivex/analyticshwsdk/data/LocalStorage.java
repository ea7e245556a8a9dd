/*
 * Keeps analytics records in one SQLite table, each row holding a kind, a lookup key and the
 * record's public fields as JSON. init must run first, because every other method uses the static
 * helper it creates; it opens the database and then runs the given callback. Sessions and pages
 * are inserted and later rewritten by kind and key, while events are only inserted. The load
 * methods split rows into exception and non-exception reports and remember the last task of each,
 * so the cancel methods can flag it.
 */
package com.obvivex.analyticshwsdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvivex.analyticshwsdk.b.AppInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalStorage {
    private static final String TABLE = "record";
    private static SQLiteOpenHelper helper;
    private static ReportTask sessionTask;
    private static ReportTask exceptionTask;

    public static void init(Context context, Runnable onOpened) {
        // Calling init again closes the old helper before replacing it.
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, "analyticshwsdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, key TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database here creates the table on first use, so onOpened runs with the
        // database ready.
        helper.getWritableDatabase();
        onOpened.run();
    }

    public static void insertSession(SessionRecord session) {
        insert("session", session.sessionId, session);
    }

    public static void updateSession(SessionRecord session) {
        update("session", session.sessionId, session);
    }

    public static void insertPage(PageRecord page) {
        // Pages are keyed by session id and start time. A page of session s1 started at 5000 gets
        // key s1/5000, so updatePage finds it only while startTime is unchanged.
        insert("page", page.sessionId + "/" + page.startTime, page);
    }

    public static void updatePage(PageRecord page) {
        update("page", page.sessionId + "/" + page.startTime, page);
    }

    public static void insertEvent(CustomEvent event) {
        // Events carry a null key, so they are never looked up by key.
        insert("event", null, event);
    }

    public static ReportTask loadSessionReport(AppInfo appInfo, DeviceInfo deviceInfo) {
        // Rows of every kind except exception go into the session report.
        sessionTask = load(appInfo, deviceInfo, "kind != 'exception'");
        return sessionTask;
    }

    public static ReportTask loadExceptionReport(AppInfo appInfo, DeviceInfo deviceInfo) {
        exceptionTask = load(appInfo, deviceInfo, "kind = 'exception'");
        return exceptionTask;
    }

    public static void delete(List<ReportTask.Entry> entries) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (ReportTask.Entry entry : entries) {
            // Deletes row by row by id; an entry whose row is already gone deletes nothing.
            db.delete(TABLE, "id = " + entry.id, null);
        }
    }

    public static void cancelSessionTask() {
        if (sessionTask != null) {
            sessionTask.cancelled = true;
        }
        // Drops the reference after flagging, so a second cancel does nothing until the next load.
        sessionTask = null;
    }

    public static void cancelExceptionTask() {
        if (exceptionTask != null) {
            exceptionTask.cancelled = true;
        }
        exceptionTask = null;
    }

    private static void insert(String kind, String key, Object record) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("key", key);
        values.put("data", toJson(record).toString());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    private static void update(String kind, String key, Object record) {
        ContentValues values = new ContentValues();
        values.put("data", toJson(record).toString());
        // Only the data column changes, and if no row has this kind and key, nothing is written.
        helper.getWritableDatabase().update(TABLE, values, "kind = ? AND key = ?", new String[]{kind, key});
    }

    private static ReportTask load(AppInfo appInfo, DeviceInfo deviceInfo, String where) {
        // Rows come back in id order, which is insertion order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "kind", "data"}, where, null, null, null, "id");
        // No matching rows gives null rather than an empty task, so callers must check for null.
        ReportTask task = cursor.getCount() == 0 ? null : new ReportTask(appInfo, deviceInfo);
        while (cursor.moveToNext()) {
            task.getEntries().add(new ReportTask.Entry(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return task;
    }

    // the public fields of a record; null ones (e.g. an event without params) are left out
    static JSONObject toJson(Object record) {
        Map<String, Object> map = new HashMap<>();
        try {
            // getFields also returns inherited and static public fields. If a read throws, the
            // error is logged and the fields gathered so far are still returned.
            for (Field field : record.getClass().getFields()) {
                if (field.get(record) != null) {
                    map.put(field.getName(), field.get(record));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return new JSONObject(map);
    }
}
