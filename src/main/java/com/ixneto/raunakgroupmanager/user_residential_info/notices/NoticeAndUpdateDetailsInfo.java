/*
 * Plain holder for one notice's or update's detail fields, filled by NoticeAndUpdateDetailsParser
 * through its setters. Accessor names follow the underscored JSON style while the fields are
 * camelCase. The package-private fields can also be reached directly by classes in this package.
 * Images are kept twice, as the raw "images" string and as the list parsed from it.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import java.util.ArrayList;

public class NoticeAndUpdateDetailsInfo
{
	String id;
	String projectName;
	String buildingName;
	String noticeTitle;
	String noticeDescription;
	/**
	 * Raw "images" value as received; getNotice_images returns this string.
	 */
	String noticeImages;
	String noticeFeaturedImage;
	String firstName;
	String middleName;
	String lastName;
	String professionName;
	String createdAt;
	/**
	 * Parsed image entries; getNoticeImages returns this list, not the raw string.
	 */
	ArrayList<String> noticeImageList;
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getProject_name()
	{
		return projectName;
	}

	public void setProject_name(String project_name)
	{
		this.projectName = project_name;
	}

	public String getBuilding_name()
	{
		return buildingName;
	}

	public void setBuilding_name(String building_name)
	{
		this.buildingName = building_name;
	}

	public String getNotice_title()
	{
		return noticeTitle;
	}

	public void setNotice_title(String notice_title)
	{
		this.noticeTitle = notice_title;
	}

	public String getNotice_description()
	{
		return noticeDescription;
	}

	public void setNotice_description(String notice_description)
	{
		this.noticeDescription = notice_description;
	}

	public String getNotice_images()
	{
		return noticeImages;
	}

	public void setNotice_images(String notice_images)
	{
		this.noticeImages = notice_images;
	}

	public String getNotice_featured_image()
	{
		return noticeFeaturedImage;
	}

	public void setNotice_featured_image(String notice_featured_image)
	{
		this.noticeFeaturedImage = notice_featured_image;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String first_name)
	{
		this.firstName = first_name;
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public void setMiddleName(String middle_name)
	{
		this.middleName = middle_name;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String last_name)
	{
		this.lastName = last_name;
	}

	public String getProfessionName()
	{
		return professionName;
	}

	public void setProfessionName(String profession_name)
	{
		this.professionName = profession_name;
	}

	public String getCreated_at()
	{
		return createdAt;
	}

	public void setCreated_at(String created_at)
	{
		this.createdAt = created_at;
	}

	/**
	 * Despite the name being close to getNotice_images, this returns the parsed list, which stays
	 * null until setNoticeImages is called.
	 */
	public ArrayList<String> getNoticeImages()
	{
		return this.noticeImageList;
	}

	public void setNoticeImages(ArrayList<String> noticeImages)
	{
		this.noticeImageList = noticeImages;
	}
}
