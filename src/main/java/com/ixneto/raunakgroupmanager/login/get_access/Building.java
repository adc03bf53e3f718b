/*
 * Holds one building of a project with its flats, a selection flag and an issue count, and writes
 * itself to and reads itself from a Parcel so it can be passed between Android components.
 */
package com.ixneto.raunakgroupmanager.login.get_access;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.raunakgroupmanager.login.userinfo.Flat;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class Building implements Parcelable {

    public String id;
    public String name;
    public String projectName;
    public String sub_project_id;
    public String IssueCount;
    public boolean isSelected;
    public Project project;
    public ArrayList<Flat> flats = new ArrayList<>();


    public Building() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * place in both.
     */
    protected Building(Parcel in) {
        id = in.readString();
        name = in.readString();
        projectName = in.readString();
        sub_project_id = in.readString();
        IssueCount = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isSelected = in.readByte() != 0;
        project = in.readParcelable(Project.class.getClassLoader());
        // Flats are rebuilt through Flat.CREATOR from the list that writeTypedList wrote.
        flats = in.createTypedArrayList(Flat.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.projectName);
        dest.writeString(this.sub_project_id);
        dest.writeString(this.IssueCount);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.project, flags);
        dest.writeTypedList(this.flats);
    }

    /**
     * The platform uses this to rebuild Building objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Building> CREATOR = new Parcelable.Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel source) {
            return new Building(source);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };
}
