/*
 * Holds one plan image record parsed from the layouts response. It is Parcelable so that a plan
 * list can be passed in an Intent to the full-screen viewer.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import android.os.Parcel;
import android.os.Parcelable;

public class LayoutPlan implements Parcelable {

    public String id;
    public String layouts_name;
    public String layouts_slug;
    public String url;
    public String file_title;

    public LayoutPlan() {

    }

    /**
     * Reads the five strings in the same order that writeToParcel writes them. Changing one order
     * without the other shifts every field.
     */
    protected LayoutPlan(Parcel in) {
        id = in.readString();
        layouts_name = in.readString();
        layouts_slug = in.readString();
        url = in.readString();
        file_title = in.readString();

    }

    public static final Creator<LayoutPlan> CREATOR = new Creator<LayoutPlan>() {
        @Override
        public LayoutPlan createFromParcel(Parcel in) {
            return new LayoutPlan(in);
        }

        @Override
        public LayoutPlan[] newArray(int size) {
            return new LayoutPlan[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(id);
        parcel.writeString(layouts_name);
        parcel.writeString(layouts_slug);
        parcel.writeString(url);
        parcel.writeString(file_title);

    }
}
