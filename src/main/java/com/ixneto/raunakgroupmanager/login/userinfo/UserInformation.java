/*
 * Aggregates a user's profile fields, connection and visibility flags, a token, and several lists
 * of projects, buildings, flats and profile rows, and makes the whole graph Parcelable.
 * writeToParcel and the Parcel constructor must stay in lockstep: the same fields, in the same
 * order, with matching read and write calls. Nested lists are written as typed lists through each
 * element type's CREATOR. modelUserProjectBuildingFlatInformations is the exception and uses
 * generic writeList and readList. Only the default constructor keeps the empty-list initializers;
 * parcel reads replace most lists.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class UserInformation implements Parcelable {

    public String user_id;
    public String first_name;
    public String middle_name;
    public String last_name;
    public String email;
    public String username;
    public String mobile_no;
    public boolean is_mobile_verified;
    public String gender;
    public String dob;
    public String profession;
    public String profile_img;
    public String manager_type;

    public String token;

    public boolean isFbConnected;
    public boolean isTwitterConnected;
    public boolean isGoogleConnected;
    public boolean is_profession_visible;
    public boolean is_mobile_visible;

    /**
     * Starts as an empty string rather than null for instances built with the default constructor.
     */
    public String projectIdList = "";

    /**
     * Lists start empty so new instances can be appended to without null checks.
     */
    public ArrayList<Project> projects = new ArrayList<>();

    public ArrayList<Building> buildings = new ArrayList<>();

    public ArrayList<Building> buildingsUnderProject = new ArrayList<>();

    public ArrayList<Flat> flats = new ArrayList<>();

    /**
     * This list is restored with readList, which appends into the existing instance, so
     * unparcelling depends on this initializer having run.
     */
    public ArrayList<ModelUserProjectBuildingFlatInformation> modelUserProjectBuildingFlatInformations = new ArrayList<>();

    public String buildingIdList;
    public String profession_id;

    public ArrayList<Project> projectsOwned = new ArrayList<>();
    public ArrayList<Building> buildingsOwned = new ArrayList<>();

    public ArrayList<ProfileBuildingInfo> profileBuildingInfos = new ArrayList<>();

    public ArrayList<ProfileBuildingInfo> issueTypes = new ArrayList<>();

    public UserInformation() {
    }

    /**
     * Field initializers run before this body, so every list starts empty. The typed reads then
     * replace them, and a list written as null comes back as null.
     */
    protected UserInformation(Parcel in) {
        user_id = in.readString();
        first_name = in.readString();
        middle_name = in.readString();
        last_name = in.readString();
        email = in.readString();
        username = in.readString();
        mobile_no = in.readString();
        is_mobile_verified = in.readByte() != 0;
        gender = in.readString();
        dob = in.readString();
        profession = in.readString();
        profile_img = in.readString();
        manager_type = in.readString();
        token = in.readString();
        isFbConnected = in.readByte() != 0;
        isTwitterConnected = in.readByte() != 0;
        isGoogleConnected = in.readByte() != 0;
        is_profession_visible = in.readByte() != 0;
        is_mobile_visible = in.readByte() != 0;
        projectIdList = in.readString();
        buildingIdList = in.readString();
        projects = in.createTypedArrayList(Project.CREATOR);
        buildings = in.createTypedArrayList(Building.CREATOR);
        buildingsUnderProject = in.createTypedArrayList(Building.CREATOR);
        profession_id = in.readString();
        projectsOwned = in.createTypedArrayList(Project.CREATOR);
        buildingsOwned = in.createTypedArrayList(Building.CREATOR);
        profileBuildingInfos = in.createTypedArrayList(ProfileBuildingInfo.CREATOR);
        flats = in.createTypedArrayList(Flat.CREATOR);
        issueTypes = in.createTypedArrayList(ProfileBuildingInfo.CREATOR);
        // readList needs a class loader to resolve the element classes;
        // ModelUserProjectBuildingFlatInformation's own loader is used.
        in.readList(modelUserProjectBuildingFlatInformations, ModelUserProjectBuildingFlatInformation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(first_name);
        dest.writeString(middle_name);
        dest.writeString(last_name);
        dest.writeString(email);
        dest.writeString(username);
        dest.writeString(mobile_no);
        dest.writeByte((byte) (is_mobile_verified ? 1 : 0));
        dest.writeString(gender);
        dest.writeString(dob);
        dest.writeString(profession);
        dest.writeString(profile_img);
        dest.writeString(manager_type);
        dest.writeString(token);
        dest.writeByte((byte) (isFbConnected ? 1 : 0));
        dest.writeByte((byte) (isTwitterConnected ? 1 : 0));
        dest.writeByte((byte) (isGoogleConnected ? 1 : 0));
        dest.writeByte((byte) (is_profession_visible ? 1 : 0));
        dest.writeByte((byte) (is_mobile_visible ? 1 : 0));
        dest.writeString(projectIdList);
        dest.writeString(buildingIdList);
        dest.writeTypedList(projects);
        dest.writeTypedList(buildings);
        dest.writeTypedList(buildingsUnderProject);
        dest.writeString(profession_id);
        dest.writeTypedList(projectsOwned);
        dest.writeTypedList(buildingsOwned);
        dest.writeTypedList(profileBuildingInfos);
        dest.writeTypedList(flats);
        dest.writeTypedList(issueTypes);
        // writeList stores each element's type with it, unlike writeTypedList, which is why the
        // matching read needs a class loader.
        dest.writeList(modelUserProjectBuildingFlatInformations);
    }

    public static final Creator<UserInformation> CREATOR = new Creator<UserInformation>() {
        @Override
        public UserInformation createFromParcel(Parcel in) {
            return new UserInformation(in);
        }

        @Override
        public UserInformation[] newArray(int size) {
            return new UserInformation[size];
        }
    };
}
