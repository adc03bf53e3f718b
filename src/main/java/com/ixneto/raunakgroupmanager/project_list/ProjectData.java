/*
 * Bundles one parsed project-list response so it can be parcelled as a unit: a title, every
 * project, one representative project per city, and the trending search names.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.raunakgroupmanager.project_list.search.TrendingData;

import java.util.ArrayList;

public class ProjectData implements Parcelable {
    public String title;
    public ArrayList<Project> list = new ArrayList<>();
    public ArrayList<Project> listCityFiltered = new ArrayList<>();
    public ArrayList<TrendingData> lstTrendingData = new ArrayList<>();

    public ProjectData() {
    }

    /**
     * Reads the title, then the two project lists, then the trending data, mirroring
     * writeToParcel; each typed list is rebuilt through its element type's CREATOR.
     */
    protected ProjectData(Parcel in) {
        title = in.readString();
        list = in.createTypedArrayList(Project.CREATOR);
        listCityFiltered = in.createTypedArrayList(Project.CREATOR);
        lstTrendingData = in.createTypedArrayList(TrendingData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeTypedList(list);
        parcel.writeTypedList(listCityFiltered);
        parcel.writeTypedList(lstTrendingData);
    }

    public static final Creator<ProjectData> CREATOR = new Creator<ProjectData>() {
        @Override
        public ProjectData createFromParcel(Parcel in) {
            return new ProjectData(in);
        }

        @Override
        public ProjectData[] newArray(int size) {
            return new ProjectData[size];
        }
    };
}
