/*
 * Plain record of one page view within a session, stored as JSON.
 */
package com.obvivex.analyticshwsdk.data;

public class PageRecord {
    public String pageName;
    public String sessionId;
    public long startTime;
    public int duration;
    public String referrer;
    public long elapsedTime;
}
