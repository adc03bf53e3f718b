/*
 * Turns the directory JSON reply into contacts and profession filters. Each object in the "data"
 * array becomes one contact, kept in reply order. Contacts whose profession is visible also feed a
 * map keyed by profession ID, which yields one filter per ID, and an All filter is added last.
 */
package com.ixneto.raunakgroupmanager.directory;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class BuildingDirectoryParser {

    public static BuildingDirectoryInfo parseAndGetData(String response) {
        JSONObject responseObject = AndroidUtils.createJsonObject(response);
        ArrayList<BuildingContact> buildingsContacts = new ArrayList<>();
        JSONArray buildingContactsArray = AndroidUtils.optJsonArray(responseObject, "data");
        // A later contact with the same profession ID overwrites an earlier one, so each ID yields
        // one filter, with the name and icon of the last visible contact that has it. For IDs "5",
        // "5" and "7", the map holds two entries.
        HashMap<String, BuildingContact> professionMap = new HashMap<>();
        for(int i = 0; i < buildingContactsArray.length(); i++) {
            JSONObject buildingContactsObject = AndroidUtils.optJsonObjectAtIndex(buildingContactsArray, i);
            int userId = AndroidUtils.optInt(buildingContactsObject, "user_id");
            String professionId = AndroidUtils.optString(buildingContactsObject, "profession_id");
            String firstName = AndroidUtils.optString(buildingContactsObject, "first_name");
            String middleName = AndroidUtils.optString(buildingContactsObject, "middle_name");
            String lastName = AndroidUtils.optString(buildingContactsObject, "last_name");
            String mobileNo = AndroidUtils.optString(buildingContactsObject, "mobile_no");
            String professionName = AndroidUtils.optString(buildingContactsObject, "profession_name");
            String professionIcon = AndroidUtils.optString(buildingContactsObject, "profession_icon");
            int isMobileVisible = AndroidUtils.optInt(buildingContactsObject, "is_mobile_visible");
            int isProfessionVisible = AndroidUtils.optInt(buildingContactsObject, "is_profession_visible");
            String profileImg = AndroidUtils.optString(buildingContactsObject, "profile_img");
            String flatName = AndroidUtils.optString(buildingContactsObject, "flat_name");
            int isMobileVerified = AndroidUtils.optInt(buildingContactsObject, "is_mobile_verified");
            BuildingContact buildingContacts =
                    new BuildingContact(userId, professionId, firstName, middleName,
                            lastName, mobileNo, professionName, professionIcon,
                            isMobileVisible, isProfessionVisible, profileImg, flatName,
                            isMobileVerified);
            buildingsContacts.add(buildingContacts);
            // Contacts with a hidden profession still appear in the list but never add a filter.
            if(1 == buildingContacts.getIs_profession_visible()) {
                professionMap.put(buildingContacts.getProfession_id(), buildingContacts);
            }
        }

        ArrayList<BuildingContactFilter> professions = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the profession filters does not
        // follow the reply.
        for(String professionId : professionMap.keySet()){
            BuildingContact buildingContacts = professionMap.get(professionId);
            BuildingContactFilter data = new BuildingContactFilter(
                    buildingContacts.getProfession_id(),
                    buildingContacts.getProfession_name(),
                    buildingContacts.getProfession_icon());
            // Filters with an empty profession name are dropped, but their contacts stay in the
            // list.
            if(!TextUtils.isEmpty(buildingContacts.getProfession_name())) {
                professions.add(data);
            }
        }

        // The All filter uses ID "0", which filterByProfessionId treats as every contact. It
        // always comes last, so the example above gives three filters.
        professions.add(new BuildingContactFilter("0",
                "All",
                ""));

        BuildingDirectoryInfo info = new BuildingDirectoryInfo();
        info.filters = professions;
        info.contacts = buildingsContacts;
        return info;
    }
}
