/*
 * Carries one flat's identifiers, names, status and flags as public fields, and moves them between
 * Android components through Parcelable. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Booleans travel as bytes, 1 for true and 0 for false, and any
 * nonzero byte reads back as true.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Flat implements Parcelable {

    public String id;
    public String name;
    public boolean isSelected;
    public int status;
    public String buildingName;
    public String projectName;
    public boolean builderOwnerShip;
    public String unit_id;
    public boolean is_owner;
    public String projectId;
    public String buildingId;
    public String bookingId;


    public Flat() {
    }

    /**
     * Read order mirrors writeToParcel. A new field must be inserted at the same position in both,
     * or every later field reads shifted data.
     */
    protected Flat(Parcel in) {
        id = in.readString();
        name = in.readString();
        isSelected = in.readByte() != 0;
        status = in.readInt();
        buildingName = in.readString();
        projectName = in.readString();
        builderOwnerShip = in.readByte() != 0;
        unit_id = in.readString();
        is_owner = in.readByte() != 0;
        projectId = in.readString();
        buildingId = in.readString();
        bookingId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.buildingName);
        dest.writeString(this.projectName);
        dest.writeByte(this.builderOwnerShip ? (byte) 1 : (byte) 0);
        dest.writeString(this.unit_id);
        dest.writeByte(this.is_owner ? (byte) 1 : (byte) 0);
        dest.writeString(this.projectId);
        dest.writeString(this.buildingId);
        dest.writeString(this.bookingId);
    }

    /**
     * CREATOR is the static field Parcel uses to rebuild Flat objects, for example when
     * UserInformation reads its flats with createTypedArrayList.
     */
    public static final Parcelable.Creator<Flat> CREATOR = new Parcelable.Creator<Flat>() {
        @Override
        public Flat createFromParcel(Parcel source) {
            return new Flat(source);
        }

        @Override
        public Flat[] newArray(int size) {
            return new Flat[size];
        }
    };
}
