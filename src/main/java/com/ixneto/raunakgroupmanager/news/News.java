/*
 * A news item carried between components as a Parcelable. writeToParcel writes id, title,
 * description, createdAt, featuredImage and images in that order, and the Parcel constructor reads
 * them back in the same order, so a new field must go in at the same position in both.
 */
package com.ixneto.raunakgroupmanager.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class News implements Parcelable {

    public int id;
    public String title;
    public String description;
    public String createdAt;
    public String featuredImage;
    public ArrayList<String> images = new ArrayList<>();


    public News() {
    }

    /**
     * The reads must follow the exact order of writeToParcel, or values land in the wrong fields.
     */
    protected News(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        createdAt = in.readString();
        featuredImage = in.readString();
        // The list created from the parcel replaces the default empty list.
        images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.createdAt);
        dest.writeString(this.featuredImage);
        dest.writeStringList(this.images);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
