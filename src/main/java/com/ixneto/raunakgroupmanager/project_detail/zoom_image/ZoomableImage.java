/*
 * Carries an image's title and URL between components, written and read back in that order.
 */
package com.ixneto.raunakgroupmanager.project_detail.zoom_image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link ZoomableImage} holds an image shown full screen by {@link ActivityFullScreenLandScapeImage}.
 */
public class ZoomableImage implements Parcelable {

    public String title;
    public String url;

    public ZoomableImage() {
    }

    /**
     * title is read before url, matching writeToParcel.
     */
    protected ZoomableImage(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<ZoomableImage> CREATOR = new Parcelable.Creator<ZoomableImage>() {
        @Override
        public ZoomableImage createFromParcel(Parcel source) {
            return new ZoomableImage(source);
        }

        @Override
        public ZoomableImage[] newArray(int size) {
            return new ZoomableImage[size];
        }
    };
}
