/*
 * Holds one notification's fields as plain getters and setters with no logic: its type by name and
 * id, its title, description and creator, a creation time kept as text, and the project, building
 * and flat it refers to by id and name.
 */
package com.ixneto.raunakgroupmanager.user_notification;

public class Notification {

    /**
     * Int ids start at 0 and string fields start at null until a setter runs. Nothing here checks
     * the values.
     */
    private int notificationId;
    private String notificationType;
    private int notificationTypeId;
    private String title;
    private String description;
    private String createdBy;
    private String createdByRole;
    /**
     * Kept exactly as given; no date format is parsed or checked here.
     */
    private String createdAt;
    private int projectId;
    private String projectName;
    private int buildingId;
    private String buildingName;
    private int flatId;
    private String flatName;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public int getNotificationTypeId() {
        return notificationTypeId;
    }

    public void setNotificationTypeId(int notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedByRole(String createdByRole) {
        this.createdByRole = createdByRole;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setFlatId(int flatId) {
        this.flatId = flatId;
    }

    public String getFlatName() {
        return flatName;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }
}
