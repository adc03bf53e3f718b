/*
 * Parses a list response into NoticeAndUpdateInfo objects, one for each element of the root "data"
 * array, and sets each item's isRead from ids stored under a key chosen by type. These keys match
 * the ones ActivityNoticeAndUpdateList writes when a row is tapped, so a tapped item comes back
 * marked read on later loads.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeAndUpdateListParser
{
	public static ArrayList<NoticeAndUpdateInfo> getNoticeData(String response, int type)
	{
		ArrayList<NoticeAndUpdateInfo> list 	= new ArrayList<>();
		
		// Empty or null text gives an empty list, which the activity treats as no new items.
		if (TextUtils.isEmpty(response)) return list;
		
		JSONObject object 						= AndroidUtils.createJsonObject(response);
		JSONArray data 							= AndroidUtils.optJsonArray(object, "data");
		
		for (int i=0; i<data.length(); i++)
		{
			JSONObject sub 						= AndroidUtils.optJsonObjectAtIndex(data, i);
			String id							= AndroidUtils.optString(sub, "id");
			String projectName					= AndroidUtils.optString(sub, "project_name");
			String buildingName					= AndroidUtils.optString(sub, "building_name");
			String title						= AndroidUtils.optString(sub, "title");
			String description					= AndroidUtils.optString(sub, "description");
			// This list reads the "featured_images" key, while the details parser reads
			// "featured_image".
			String images						= AndroidUtils.optString(sub, "featured_images");
			String firstName					= AndroidUtils.optString(sub, "first_name");
			String middleName					= AndroidUtils.optString(sub, "middle_name");
			String lastName						= AndroidUtils.optString(sub, "last_name");
			String professionName				= AndroidUtils.optString(sub, "profession_name");
			String professionId					= AndroidUtils.optString(sub, "profession_id");
			String createdAt					= AndroidUtils.optString(sub, "created_at");
			String isPushNotificationSent		= AndroidUtils.optString(sub, "is_push_notification_sent");
			String status						= AndroidUtils.optString(sub, "status");
			String key							= null;

			// 10001 picks the notice key and 10002 the update key; for any other type key stays
			// null and is passed to isRead as is.
			switch (type)
			{
				case 10001:
					key = "KEY_STORAGE_NOTICE_READ_ID";
					break;

				case 10002:
					key = "KEY_STORAGE_UPDATE_READ_ID";
					break;
			}

			boolean isRead						= UserInformationManager.getInstance().isRead(key, id);

			NoticeAndUpdateInfo info			= new NoticeAndUpdateInfo();
			info.id								= id;
			info.project_name					= projectName;
			info.building_name					= buildingName;
			info.notice_title					= title;
			info.notice_description				= description;
			info.notice_featured_image			= images;
			info.firstName						= firstName;
			info.middleName						= middleName;
			info.lastName						= lastName;
			info.professionName					= professionName;
			info.professionId					= professionId;
			info.created_at						= createdAt;
			info.isRead							= isRead;
			info.is_push_notification_sent		= isPushNotificationSent;
			info.status							= status;

			list.add(info);
		}
		
		return list;
	}
}
