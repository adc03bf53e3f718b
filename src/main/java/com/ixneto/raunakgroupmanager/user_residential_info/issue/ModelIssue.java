/*
 * Holds one issue's id, type and read flag, and packs them into a Parcel so they can pass between
 * Android components.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelIssue implements Parcelable {

	public String issue_id;
	public String issue_type;
	public boolean isRead;


	public ModelIssue() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; reordering either side would
	 * swap the id and the type.
	 */
	protected ModelIssue(Parcel in) {
		issue_id = in.readString();
		issue_type = in.readString();
		isRead = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.issue_id);
		dest.writeString(this.issue_type);
		// The flag is sent as one byte, 1 for read and 0 for unread.
		dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
	}

	public static final Parcelable.Creator<ModelIssue> CREATOR = new Parcelable.Creator<ModelIssue>() {
		@Override
		public ModelIssue createFromParcel(Parcel source) {
			return new ModelIssue(source);
		}

		@Override
		public ModelIssue[] newArray(int size) {
			return new ModelIssue[size];
		}
	};
}
