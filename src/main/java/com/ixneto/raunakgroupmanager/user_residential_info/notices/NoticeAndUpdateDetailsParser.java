/*
 * Turns a detail response into a NoticeAndUpdateDetailsInfo by reading fields from its "data"
 * object. It then parses the "images" string a second time, as a JSON array, into a list of
 * strings.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAndUpdateDetailsParser
{
	public static NoticeAndUpdateDetailsInfo getNoticeDetails(String response)
	{
		NoticeAndUpdateDetailsInfo info			= new NoticeAndUpdateDetailsInfo();
		// Every field below comes from the "data" child of the response root and is read through
		// AndroidUtils helpers.
		JSONObject object						= AndroidUtils.optJsonObj(AndroidUtils.createJsonObject(response), "data");
		
		info.setId(AndroidUtils.optString(object, "id"));
		info.setProject_name(AndroidUtils.optString(object, "project_name"));
		info.setBuilding_name(AndroidUtils.optString(object, "building_name"));
		info.setNotice_title(AndroidUtils.optString(object, "title"));
		info.setNotice_description(AndroidUtils.optString(object, "description"));
		info.setNotice_images(AndroidUtils.optString(object, "images"));
		info.setNotice_featured_image(AndroidUtils.optString(object, "featured_image"));
		info.setFirstName(AndroidUtils.optString(object, "first_name"));
		info.setMiddleName(AndroidUtils.optString(object, "middle_name"));
		info.setLastName(AndroidUtils.optString(object, "last_name"));
		info.setProfessionName(AndroidUtils.optString(object, "profession_name"));
		info.setCreated_at(AndroidUtils.optString(object, "created_at"));
		
		JSONArray array							= AndroidUtils.createJsonArray(AndroidUtils.optString(object, "images"));
		ArrayList<String> images				= new ArrayList<>();
		
		// A JSONException on one element is printed and that element skipped, so the list keeps
		// the readable entries in their order.
		for (int i=0; i<array.length(); i++)
		{
			try
			{
				images.add((String) array.get(i));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		info.setNoticeImages(images);
		return info;
	}
}
