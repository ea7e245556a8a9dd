/*
 * A string-keyed map of arbitrary values, where putData is a plain put.
 */
package com.obvivex.analyticshwsdk;

import java.util.HashMap;

public class Information extends HashMap<String, Object> {

    public void putData(String key, Object value) {
        put(key, value);
    }
}
