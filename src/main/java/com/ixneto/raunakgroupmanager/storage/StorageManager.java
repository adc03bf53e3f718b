/*
 * Wraps one private SharedPreferences file behind a lazily made single instance, for storing
 * string and boolean values by key. setUpStorage must run before any read or write, because until
 * then preferences is null.
 */
package com.ixneto.raunakgroupmanager.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageManager {

    private static StorageManager instance;
    private SharedPreferences preferences;

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public void setUpStorage(Context context) {
        preferences = context.getSharedPreferences("raunak_group_manager_storage", Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getDataString(String key) {
        // A key that was never saved, or was removed, reads as an empty string rather than null.
        return preferences.getString(key, "");
    }

    public void removeData(String key) {
        preferences.edit().remove(key).apply();
    }
}
