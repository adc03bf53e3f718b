/*
 * Mutable record for one project, holding location, display, status and favourite fields plus its
 * buildings. It implements Parcelable so instances, alone or in lists such as ProjectData's, can
 * travel in Android Bundles and Intents. writeToParcel and the Parcel constructor must handle
 * fields in the same order and with the same types. clone makes a shallow Object copy.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.raunakgroupmanager.login.get_access.Building;

import java.util.ArrayList;

public class Project implements Parcelable, Cloneable {
    public String id;
    public String name;
    public String project_featured_image;
    public String url;
    public String state;
    public String city;
    public String IssueCount;
    public String city_id;
    public String area_id;
    public String project_logo;
    public String description;
    public String status;
    public String projectConfiguration;
    public String projectBudget;
    public String searchData;
    public boolean isSelected;
    public String area;
    public boolean isFavourite;
    /**
     * Starts empty; the Parcel constructor replaces it with a list rebuilt through
     * Building.CREATOR.
     */
    public ArrayList<Building> buildings = new ArrayList<>();
    public String project_code;
    public String country;
    public String erp_project_id;
    public String email;
    public String mobile;

    public Project() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(project_featured_image);
        parcel.writeString(url);
        parcel.writeString(state);
        parcel.writeString(city);
        parcel.writeString(IssueCount);
        parcel.writeString(city_id);
        parcel.writeString(area_id);
        parcel.writeString(project_logo);
        parcel.writeString(description);
        parcel.writeString(status);
        parcel.writeString(projectConfiguration);
        parcel.writeString(projectBudget);
        parcel.writeString(searchData);
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeString(area);
        parcel.writeByte((byte) (isFavourite ? 1 : 0));
        parcel.writeTypedList(buildings);
        parcel.writeString(country);
        parcel.writeString(email);
        parcel.writeString(mobile);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read.
     */
    protected Project(Parcel in) {
        id = in.readString();
        name = in.readString();
        project_featured_image = in.readString();
        url = in.readString();
        state = in.readString();
        city = in.readString();
        IssueCount = in.readString();
        city_id = in.readString();
        area_id = in.readString();
        project_logo = in.readString();
        description = in.readString();
        status = in.readString();
        projectConfiguration = in.readString();
        projectBudget = in.readString();
        searchData = in.readString();
        isSelected = in.readByte() != 0;
        area = in.readString();
        isFavourite = in.readByte() != 0;
        buildings = in.createTypedArrayList(Building.CREATOR);
        country = in.readString();
        email = in.readString();
        mobile = in.readString();
    }

    /**
     * Static factory Parcel uses to rebuild Projects; it is also what createTypedArrayList
     * receives when lists of projects are read.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };
}
