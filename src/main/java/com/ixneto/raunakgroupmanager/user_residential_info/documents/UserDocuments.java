/*
 * Gathers what one documents response yields: the user's ID, name parts, picture address, and the
 * lists of documents and properties. The underscored getters and setters map onto camelCase
 * fields, and DocumentParser and ActivityDocument use those names.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

import java.util.ArrayList;

public class UserDocuments {

    int userId;
    String firstName;
    String middleName;
    String lastName;
    String profilePic;
    /**
     * Both lists start empty, so the getters return a list even before parsing and after an empty
     * response. Only a null passed to a setter changes that.
     */
    ArrayList<Document> documents = new ArrayList<>();
    ArrayList<Project> property = new ArrayList<>();

    public ArrayList<Document> getDocuments() {
        return documents;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLast_name() {
        return lastName;
    }

    public String getMiddle_name() {
        return middleName;
    }

    public String getProfile_pic() {
        return profilePic;
    }

    public ArrayList<Project> getProperty() {
        return property;
    }

    public int getUserId() {
        return userId;
    }

    public void setDocuments(ArrayList<Document> documents) {
        this.documents = documents;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLast_name(String last_name) {
        this.lastName = last_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middleName = middle_name;
    }

    public void setProfile_pic(String profile_pic) {
        this.profilePic = profile_pic;
    }

    public void setProperty(ArrayList<Project> property) {
        this.property = property;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
