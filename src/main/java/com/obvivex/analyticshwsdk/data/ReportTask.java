package com.obvivex.analyticshwsdk.data;

import android.content.Context;

import com.obvivex.analyticshwsdk.b.AppInfo;
import com.obvivex.analyticshwsdk.b.SessionTracker;
import com.obvivex.analyticshwsdk.task.ReportTaskBase;
import com.obvivex.analyticshwsdk.task.TaskFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One report: app info, device id, typed sections and stored records, put together by toJson.
 */
public class ReportTask {
    private static final int TYPE_DAILY_ACTIVE = 2;
    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;
    private final JSONArray sections = new JSONArray();
    private final List<Entry> entries = new ArrayList<>();
    boolean cancelled;

    // a stored record (session, page, event or exception) carried by the report
    public static class Entry {
        public final long id;
        public final String kind;
        public final String data;

        Entry(long id, String kind, String data) {
            this.id = id;
            this.kind = kind;
            this.data = data;
        }
    }

    public ReportTask(AppInfo appInfo, DeviceInfo deviceInfo) {
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Each section is written as {"type": type, "data": data}. Sections keep the order they were
     * added in.
     */
    public void addSection(int type, JSONObject data) {
        Map<String, Object> section = new HashMap<>();
        section.put("type", type);
        section.put("data", data);
        sections.put(new JSONObject(section));
    }

    /**
     * Returns the list itself, so records a caller adds show up in toJson.
     */
    public List<Entry> getEntries() {
        return entries;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app", appInfo.toReportData());
        json.put("deviceId", deviceInfo.deviceId);
        json.put("sections", sections);
        JSONArray records = new JSONArray();
        for (Entry entry : entries) {
            // Each record's data must be JSON object text, or toJson throws JSONException. Any
            // "kind" key already in the data is overwritten.
            records.put(new JSONObject(entry.data).put("kind", entry.kind));
        }
        json.put("records", records);
        return json;
    }

    /**
     * Builds a type-2 report, which TaskFactory lists as daily active, with a new DeviceInfo, and
     * runs it straight away.
     */
    public static void reportDailyActive(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        DeviceIdProvider.init(context, deviceInfo);
        ReportTaskBase task = TaskFactory.create(context, TYPE_DAILY_ACTIVE);
        task.setReport(new ReportTask(SessionTracker.getAppInfo(context), deviceInfo));
        task.execute();
    }
}
