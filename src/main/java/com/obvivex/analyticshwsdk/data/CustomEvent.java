/*
 * Plain record of one custom event, stored as JSON of its public fields.
 */
package com.obvivex.analyticshwsdk.data;

import java.util.Map;

public class CustomEvent {
    public String eventId;
    public String label;
    public Map<String, Object> params;
    public long timestamp;
    public String sessionId;
}
