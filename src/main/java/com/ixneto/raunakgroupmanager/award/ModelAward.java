/*
 * Carries one award's id, name, description, date and media as strings, so it can be passed
 * between Android components inside a Parcel. writeToParcel writes the five fields and the Parcel
 * constructor reads them back in the same order, and CREATOR rebuilds instances from that data.
 */
package com.ixneto.raunakgroupmanager.award;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelAward implements Parcelable
{
    public String id;
    public String awardName;
    public String awardDescription;
    public String date;
    public String media;

    public ModelAward()
    {
    }

    protected ModelAward(Parcel in)
    {
        // Must read in exactly the order writeToParcel writes; swapping two reads would put one
        // field's value into another.
        id = in.readString();
        awardName = in.readString();
        awardDescription = in.readString();
        date = in.readString();
        media = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.awardName);
        dest.writeString(this.awardDescription);
        dest.writeString(this.date);
        dest.writeString(this.media);
    }

    public static final Parcelable.Creator<ModelAward> CREATOR = new Parcelable.Creator<ModelAward>()
    {
        @Override
        public ModelAward createFromParcel(Parcel source)
        {
            return new ModelAward(source);
        }

        @Override
        public ModelAward[] newArray(int size)
        {
            return new ModelAward[size];
        }
    };
}
