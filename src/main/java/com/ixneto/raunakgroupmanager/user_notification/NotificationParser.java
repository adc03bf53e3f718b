/*
 * Turns the notifications JSON reply into a list of Notification objects. It reads the
 * userNotificationData array inside the data object and copies fourteen fields from each entry
 * into a new Notification, keeping the array's order.
 */
package com.ixneto.raunakgroupmanager.user_notification;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParser {


    public static ArrayList<Notification> parseData(String response){
        // An empty array yields an empty list, which ActivityNotification treats as the no-data
        // case.
        ArrayList<Notification> notifications = new ArrayList<>();
        JSONObject responseJsonObject = AndroidUtils.createJsonObject(response);
        JSONObject dataJsonObject = AndroidUtils.optJsonObj(responseJsonObject, "data");
        // The loop below calls length() on this result, so it relies on optJsonArray returning an
        // array here.
        JSONArray notificationsJsonArray = AndroidUtils.optJsonArray
                (dataJsonObject, "userNotificationData");
        int length = notificationsJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject notificationJson = AndroidUtils.optJsonObjectAtIndex(notificationsJsonArray, i);
            Notification notification = new Notification();
            // Numeric fields are read with optInt and text fields with optString.
            // notification_type_id drives the adapter's sentence and click routing, and
            // notification_id is shown after # for issues.
            notification.setNotificationId(AndroidUtils.optInt(notificationJson, "notification_id"));
            notification.setNotificationType(AndroidUtils.optString(notificationJson, "notification_type"));
            notification.setNotificationTypeId(AndroidUtils.optInt(notificationJson, "notification_type_id"));
            notification.setTitle(AndroidUtils.optString(notificationJson, "title"));
            notification.setDescription(AndroidUtils.optString(notificationJson, "description"));
            notification.setCreatedBy(AndroidUtils.optString(notificationJson, "created_by"));
            notification.setCreatedByRole(AndroidUtils.optString(notificationJson, "created_by_role"));
            notification.setCreatedAt(AndroidUtils.optString(notificationJson, "created_at"));
            notification.setProjectId(AndroidUtils.optInt(notificationJson, "project_id"));
            notification.setProjectName(AndroidUtils.optString(notificationJson, "project_name"));
            notification.setBuildingId(AndroidUtils.optInt(notificationJson, "building_id"));
            notification.setBuildingName(AndroidUtils.optString(notificationJson, "building_name"));
            notification.setFlatId(AndroidUtils.optInt(notificationJson, "flat_id"));
            notification.setFlatName(AndroidUtils.optString(notificationJson, "flat_name"));
            // Entries are appended in array order, which is the order the list displays them.
            notifications.add(notification);
        }

        return notifications;
    }


}
