/*
 * Carries a single name string between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must keep the same field order, and CREATOR is what the platform
 * calls to rebuild single instances and arrays.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendingData implements Parcelable {

    public String name;


    public TrendingData() {
    }

    protected TrendingData(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator<TrendingData> CREATOR = new Parcelable.Creator<TrendingData>() {
        @Override
        public TrendingData createFromParcel(Parcel source) {
            return new TrendingData(source);
        }

        @Override
        public TrendingData[] newArray(int size) {
            return new TrendingData[size];
        }
    };
}
