/*
 * Carries one list entry from NoticeAndUpdateListParser to the adapter and, as a Parcelable, into
 * the Intent for the details screen. The parser assigns the public fields directly, while readers
 * use the getters. isRead is the one field changed after parsing, through setRead when a row is
 * tapped.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeAndUpdateInfo implements Parcelable
{
	public String id;
	public String project_name;
	public String building_name;
	public String notice_title;
	public String notice_description;
	public String notice_featured_image;
	public String created_at;
	public String firstName;
	public String middleName;
	public String lastName;
	public String professionName;
	public String professionId;
	public String is_push_notification_sent;
	public String status;
	/**
	 * Comes from locally stored read ids rather than from a JSON field, and sets the row's left
	 * margin in the adapter.
	 */
	public boolean isRead;

	public NoticeAndUpdateInfo()
	{
	}

	/**
	 * Reads in exactly the order writeToParcel writes, including the single isRead byte between
	 * professionId and is_push_notification_sent; adding or moving a field in one method without
	 * the other shifts every later value.
	 */
	protected NoticeAndUpdateInfo(Parcel in)
	{
		id = in.readString();
		project_name = in.readString();
		building_name = in.readString();
		notice_title = in.readString();
		notice_description = in.readString();
		notice_featured_image = in.readString();
		created_at = in.readString();
		firstName = in.readString();
		middleName = in.readString();
		lastName = in.readString();
		professionName = in.readString();
		professionId = in.readString();
		isRead = in.readByte() != 0;
		is_push_notification_sent = in.readString();
		status = in.readString();
	}

	public static final Creator<NoticeAndUpdateInfo> CREATOR = new Creator<NoticeAndUpdateInfo>()
	{
		@Override
		public NoticeAndUpdateInfo createFromParcel(Parcel in)
		{
			return new NoticeAndUpdateInfo(in);
		}

		@Override
		public NoticeAndUpdateInfo[] newArray(int size)
		{
			return new NoticeAndUpdateInfo[size];
		}
	};

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean read) {
		isRead = read;
	}

	public String getId()
	{
		return id;
	}
	
	public String getProject_name()
	{
		return project_name;
	}
	
	public String getBuilding_name()
	{
		return building_name;
	}
	
	public String getNotice_title()
	{
		return notice_title;
	}
	
	public String getNotice_description()
	{
		return notice_description;
	}
	
	public String getNotice_featured_image()
	{
		return notice_featured_image;
	}

	public String getCreated_at()
	{
		return created_at;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public String getMiddleName()
	{
		return middleName;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public String getProfessionName()
	{
		return professionName;
	}

	public String getProfessionId()
	{
		return professionId;
	}

	public String getIs_push_notification_sent()
	{
		return is_push_notification_sent;
	}

	public String getStatus()
	{
		return status;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(project_name);
		dest.writeString(building_name);
		dest.writeString(notice_title);
		dest.writeString(notice_description);
		dest.writeString(notice_featured_image);
		dest.writeString(created_at);
		dest.writeString(firstName);
		dest.writeString(middleName);
		dest.writeString(lastName);
		dest.writeString(professionName);
		dest.writeString(professionId);
		// The boolean travels as one byte, 1 for true and 0 for false; the reading constructor
		// treats any non-zero byte as true.
		dest.writeByte((byte) (isRead ? 1 : 0));
		dest.writeString(is_push_notification_sent);
		dest.writeString(status);
	}
}
