/*
 * Holds the push token in memory inside a lazily created singleton and mirrors it into persistent
 * storage. setUp loads the stored value, saveToken writes both places, and getToken returns null
 * until one of them has run.
 */
package com.ixneto.raunakgroupmanager.notification;

import com.ixneto.raunakgroupmanager.storage.StorageManager;

public class NotificationManager {

    private String notificationToken;
    private static NotificationManager instance;

    private NotificationManager() {

    }

    public static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    private void setToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }


    /**
     * Package-private, so only code in this notification package can replace the stored token.
     */
    void saveToken(String token) {
        StorageManager.getInstance().saveData("KEY_STORAGE_NOTIFICATION_TOKEN", token);
        setToken(token);
    }

    public String getToken() {
        return notificationToken;
    }

    public void setUp() {
        String token = StorageManager.getInstance().getDataString("KEY_STORAGE_NOTIFICATION_TOKEN");
        setToken(token);
    }
}
