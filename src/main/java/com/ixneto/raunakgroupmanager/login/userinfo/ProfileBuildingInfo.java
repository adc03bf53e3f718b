/*
 * Holds a building's ids and names, a grievance count kept as a string, two flags, a string field
 * and an int type, and parcels them field by field in a fixed order. Two int constants, 1001 and
 * 1002, are declared alongside the type field.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBuildingInfo implements Parcelable {


    public static final int TYPE_DATA = 1001;
    public static final int TYPE_DIVIDER = 1002;

    public String building_id;
    public String building_name;
    public String project_name;
    public String building_grievance_count;
    public boolean is_builder_employee;
    public boolean isSelected;
    public String paramsTyes;
    public int type;

    public ProfileBuildingInfo() {
    }

    /**
     * Same order as writeToParcel. The two booleans are both single bytes, so swapping their order
     * would silently exchange their values.
     */
    protected ProfileBuildingInfo(Parcel in) {
        building_id = in.readString();
        building_name = in.readString();
        project_name = in.readString();
        building_grievance_count = in.readString();
        is_builder_employee = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        paramsTyes = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(building_id);
        dest.writeString(building_name);
        dest.writeString(project_name);
        dest.writeString(building_grievance_count);
        dest.writeByte((byte) (is_builder_employee ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(paramsTyes);
        dest.writeInt(type);
    }

    /**
     * UserInformation uses this CREATOR to rebuild both its profileBuildingInfos and issueTypes
     * lists.
     */
    public static final Creator<ProfileBuildingInfo> CREATOR = new Creator<ProfileBuildingInfo>() {
        @Override
        public ProfileBuildingInfo createFromParcel(Parcel in) {
            return new ProfileBuildingInfo(in);
        }

        @Override
        public ProfileBuildingInfo[] newArray(int size) {
            return new ProfileBuildingInfo[size];
        }
    };
}
