/*
 * Keeps one process-wide map of config string values, filled by setData from a JSON object and
 * read by key.
 */
package com.ixneto.raunakgroupmanager.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigData {

    private static final Map<String, String> data = new HashMap<>();

    static void setData(JSONObject config) {
        // Replaces every entry; optString stores each value in its text form.
        data.clear();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, config.optString(key));
        }
    }

    public static String get(String key) {
        String value = data.get(key);
        // An absent key reads as an empty string, never null.
        return value == null ? "" : value;
    }

    public static String getURL(String key) {
        // Same lookup as get.
        return get(key);
    }

    public static String getBaseURL() {
        return get("BASE_URL");
    }
}
