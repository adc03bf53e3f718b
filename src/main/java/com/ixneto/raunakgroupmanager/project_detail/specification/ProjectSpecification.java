/*
 * A project's specification entry, with id, name, slug, image, description lines and project id,
 * carried between components as a Parcelable. Fields are written and read in the same order, with
 * the description list before projectId, so a new field must go in at the same position in both.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectSpecification implements Parcelable {

    public String specificationId;
    public String specificationName;
    public String specificationSlug;
    public String imageUrl;
    public ArrayList<String> descriptionList = new ArrayList<>();
    /**
     * projectId is written last, after the list, and must also be read last.
     */
    public String projectId;


    public ProjectSpecification() {
    }

    protected ProjectSpecification(Parcel in) {
        specificationId = in.readString();
        specificationName = in.readString();
        specificationSlug = in.readString();
        imageUrl = in.readString();
        // The list read from the parcel replaces the default empty list.
        descriptionList = in.createStringArrayList();
        projectId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specificationId);
        dest.writeString(this.specificationName);
        dest.writeString(this.specificationSlug);
        dest.writeString(this.imageUrl);
        dest.writeStringList(this.descriptionList);
        dest.writeString(this.projectId);
    }

    public static final Parcelable.Creator<ProjectSpecification> CREATOR = new Parcelable.Creator<ProjectSpecification>() {
        @Override
        public ProjectSpecification createFromParcel(Parcel source) {
            return new ProjectSpecification(source);
        }

        @Override
        public ProjectSpecification[] newArray(int size) {
            return new ProjectSpecification[size];
        }
    };
}
