/*
 * Plain record of one session's timing and state, stored as JSON.
 */
package com.obvivex.analyticshwsdk.data;

public class SessionRecord {
    public String sessionId;
    public long startTime;
    public long duration;
    public long interval;
    public int networkFlag;
    public int state;
}
