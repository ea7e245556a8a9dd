/*
 * Helpers that turn a JSONObject into an Android Bundle or a HashMap while skipping listed keys,
 * plus string trimming by code point and a linear string lookup.
 */
package utils;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ZmUtils {
    /**
     * Null input gives null, and a limit of zero or less or an empty string gives "". A longer
     * string is cut after trimLength code points, so a surrogate pair is never split: a, b, an
     * emoji and c, trimmed to 3, keeps a, b and the whole emoji.
     */
    public static String trimString(String value, int trimLength) {
        if (value == null) {
            return null;
        }
        if (trimLength <= 0 || value.isEmpty()) {
            return "";
        }

        if (isStringTooLong(value, trimLength)) {
            value = value.substring(0, value.offsetByCodePoints(0, trimLength));
        }
        return value;
    }

    public static boolean isStringTooLong(String value, int maxLength) {
        return value.codePointCount(0, value.length()) > maxLength;
    }


    /**
     * Returns the first index whose element equals value, or -1 for a null or empty array or no
     * match. A null element throws, since equals is called on it.
     */
    public static int stringsIndex(String[] array, String value) {
        if (array != null && array.length > 0) {
            for(int i = 0; i < array.length; ++i) {
                if (array[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static Bundle jsonToBundle(JSONObject json, String[] ignoreKeys) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();

        String key;
        String string;
        while(keys.hasNext()) {
            key = keys.next();
            if(ignoreKeys == null || stringsIndex(ignoreKeys, key) == -1) {
                // Reset for each key so that a numeric value, already put as a double or long, is
                // not also written as a string.
                string = null;
                Object obj = json.opt(key);
                // Floating values become doubles and integral ones become longs. Everything else,
                // including booleans, nested objects and JSONObject.NULL, falls through to a
                // string form.
                if(obj instanceof Float) {
                    bundle.putDouble(key, ((Float)obj).doubleValue());
                } else if(obj instanceof Double) {
                    bundle.putDouble(key, (Double)obj);
                } else if(obj instanceof Short) {
                    bundle.putLong(key, (long)((Short)obj));
                } else if(obj instanceof Integer) {
                    bundle.putLong(key, (long)((Integer)obj));
                } else if(obj instanceof Long) {
                    bundle.putLong(key, (Long)obj);
                } else if(obj instanceof Character) {
                    string = String.valueOf(obj);
                } else if(obj instanceof String) {
                    string = String.valueOf(obj);
                } else if(obj instanceof CharSequence) {
                    string = String.valueOf(obj);
                } else if(obj instanceof float[]) {
                    string = Arrays.toString((float[]) obj);
                } else if(obj instanceof double[]) {
                    string = Arrays.toString((double[]) obj);
                } else if(obj instanceof byte[]) {
                    string = Arrays.toString((byte[]) obj);
                } else if(obj instanceof short[]) {
                    string = Arrays.toString((short[]) obj);
                } else if(obj instanceof int[]) {
                    string = Arrays.toString((int[]) obj);
                } else if(obj instanceof long[]) {
                    string = Arrays.toString((long[]) obj);
                } else if(obj instanceof char[]) {
                    string = Arrays.toString((char[]) obj);
                } else if(obj instanceof Object[]) {
                    string = Arrays.toString((Object[]) obj);
                } else {
                    string = obj.toString();
                }

                if (string != null) {
                    // Every string value is capped at 100 code points by trimString.
                    bundle.putString(key, trimString(string, 100));
                }
            }
        }

        return bundle;
    }

    public static HashMap jsonToMap(JSONObject json, String[] ignoreKeys) {
        // Created only when a key survives the filter, so an empty object, or one whose keys are
        // all ignored, gives null rather than an empty map.
        HashMap map = null;
        Iterator<String> keys = json.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            if(ignoreKeys == null || stringsIndex(ignoreKeys, key) == -1) {
                if(map == null) {
                    map = new HashMap();
                }

                Object obj = json.opt(key);
                // Values go in exactly as the JSONObject holds them, with no conversion or
                // trimming, unlike in jsonToBundle.
                map.put(key, obj);
            }
        }

        return map;
    }
}
