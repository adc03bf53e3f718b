/*
 * Holds the data for a location screen as Parcelables so it can be passed between components: a
 * detail block and a list of map points, which ParserLocation fills. Each of the three classes
 * writes its fields and reads them back in the same order in its Parcel constructor. The outer
 * class nests the detail with writeParcelable and the list with writeTypedList, so it relies on
 * the nested classes' class loader and CREATOR.
 */
package com.ixneto.raunakgroupmanager.project_detail.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationInfo implements Parcelable {

    /**
     * Both ParserLocation methods set this to a new detail even when there is no data. The
     * no-argument constructor leaves it null.
     */
    public ProjectLocationDetail projectLocationDetail;
    public ArrayList<NearbyLocation> nearbyLocations = new ArrayList<>();


    public LocationInfo() {
    }

    protected LocationInfo(Parcel in) {
        // readParcelable needs the nested class's loader, and this read must come before the list
        // to match writeToParcel.
        projectLocationDetail = in.readParcelable(ProjectLocationDetail.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and builds each item through
        // NearbyLocation.CREATOR.
        nearbyLocations = in.createTypedArrayList(NearbyLocation.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.projectLocationDetail, flags);
        dest.writeTypedList(this.nearbyLocations);
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    public static class ProjectLocationDetail implements Parcelable {

        /**
         * On the contact screen this holds the company name.
         */
        public String project_name;
        public String address;
        public String description;
        public String img_url;


        public ProjectLocationDetail() {
        }

        protected ProjectLocationDetail(Parcel in) {
            project_name = in.readString();
            address = in.readString();
            description = in.readString();
            img_url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.project_name);
            dest.writeString(this.address);
            dest.writeString(this.description);
            dest.writeString(this.img_url);
        }

        public static final Parcelable.Creator<ProjectLocationDetail> CREATOR = new Parcelable.Creator<ProjectLocationDetail>() {
            @Override
            public ProjectLocationDetail createFromParcel(Parcel source) {
                return new ProjectLocationDetail(source);
            }

            @Override
            public ProjectLocationDetail[] newArray(int size) {
                return new ProjectLocationDetail[size];
            }
        };
    }

    public static class NearbyLocation implements Parcelable {

        public String name;
        public String category;
        /**
         * The distance is kept as text exactly as received, and it stays unset for the place's own
         * point.
         */
        public String distance;
        /**
         * Coordinates are parsed from strings by ParserLocation, so an entry with unparsable
         * values is never created.
         */
        public double latitude;
        public double longitude;

        public NearbyLocation() {
        }

        protected NearbyLocation(Parcel in) {
            name = in.readString();
            category = in.readString();
            distance = in.readString();
            // The two doubles are read after the three strings, matching the write order.
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.category);
            dest.writeString(this.distance);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }

        public static final Parcelable.Creator<NearbyLocation> CREATOR = new Parcelable.Creator<NearbyLocation>() {
            @Override
            public NearbyLocation createFromParcel(Parcel source) {
                return new NearbyLocation(source);
            }

            @Override
            public NearbyLocation[] newArray(int size) {
                return new NearbyLocation[size];
            }
        };
    }
}
