/*
 * Turns the server's signed-in-user response into a UserInformation, sets it as the current user
 * in UserInformationManager, and saves its "data" object through StorageManager. parseAndGetData
 * reads the "data" object, keeps the previous token when the response has none, and copies the
 * scalar fields. parseProjects then walks projects, buildings and flats, filling nested lists,
 * flat lists and comma-joined id strings on the same object. Managed buildings and issue types
 * both go through getProfileBuildingInfos. The data is saved only when a token is present, wrapped
 * as {"success": true, "data": ...}.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.storage.StorageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UserInformationParser {

    // Parses the signed-in user's profile and keeps it as the current user, across app starts too
    public static UserInformation parseAndGetData(String response) {
        // Every field below is read from this "data" object, not from the top level of the
        // response.
        JSONObject data = AndroidUtils.optJsonObj(AndroidUtils.createJsonObject(response), "data");
        UserInformation current = UserInformationManager.getInstance().getUserInformation();
        // When the response has no token but a user is already set, that user's token is written
        // into data, so both info.token and the saved copy still carry it.
        if (TextUtils.isEmpty(AndroidUtils.optString(data, "token")) && current != null) {
            try {
                data.put("token", current.token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        UserInformation info = new UserInformation();
        info.user_id = AndroidUtils.optString(data, "user_id");
        info.first_name = AndroidUtils.optString(data, "first_name");
        info.middle_name = AndroidUtils.optString(data, "middle_name");
        info.last_name = AndroidUtils.optString(data, "last_name");
        info.email = AndroidUtils.optString(data, "email");
        info.username = AndroidUtils.optString(data, "username");
        info.mobile_no = AndroidUtils.optString(data, "mobile_no");
        info.is_mobile_verified = AndroidUtils.optBoolean(data, "is_mobile_verified");
        info.gender = AndroidUtils.optString(data, "gender");
        info.dob = AndroidUtils.optString(data, "dob");
        info.profession = AndroidUtils.optString(data, "profession");
        info.profession_id = AndroidUtils.optString(data, "profession_id");
        info.profile_img = AndroidUtils.optString(data, "profile_img");
        info.manager_type = AndroidUtils.optString(data, "manager_type");
        info.token = AndroidUtils.optString(data, "token");
        info.isFbConnected = AndroidUtils.optBoolean(data, "is_fb_connected");
        info.isTwitterConnected = AndroidUtils.optBoolean(data, "is_twitter_connected");
        info.isGoogleConnected = AndroidUtils.optBoolean(data, "is_google_connected");
        info.is_profession_visible = AndroidUtils.optBoolean(data, "is_profession_visible");
        info.is_mobile_visible = AndroidUtils.optBoolean(data, "is_mobile_visible");

        // parseProjects adds to info's lists and sets its id strings directly instead of returning
        // a value.
        parseProjects(info, AndroidUtils.optJsonArray(data, "projects"));
        info.profileBuildingInfos = getProfileBuildingInfos(AndroidUtils.optJsonArray(data, "manage_buildings"));
        info.issueTypes = getIssueTypes(AndroidUtils.optJsonArray(data, "issue_types"));

        JSONArray addressArray = AndroidUtils.optJsonArray(data, "user_addresses");
        // Each address entry becomes one flat-information entry, kept in the same order as the
        // array.
        for (int i = 0; i < addressArray.length(); i++) {
            JSONObject addressObj = AndroidUtils.optJsonObjectAtIndex(addressArray, i);
            ModelUserProjectBuildingFlatInformation address = new ModelUserProjectBuildingFlatInformation();
            address.flat_name = AndroidUtils.optString(addressObj, "flat_name");
            address.building_name = AndroidUtils.optString(addressObj, "building_name");
            address.city = AndroidUtils.optString(addressObj, "city");
            address.state = AndroidUtils.optString(addressObj, "state");
            info.modelUserProjectBuildingFlatInformations.add(address);
        }

        // The in-memory user is always replaced, even when the token is empty. Only the saving
        // step below depends on the token.
        UserInformationManager.getInstance().setUserInformation(info);
        if (!TextUtils.isEmpty(info.token)) {
            // The saved text uses the same {"success", "data"} shape as a response, with the
            // possibly patched data.
            JSONObject kept = new JSONObject();
            try {
                kept.put("success", true);
                kept.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StorageManager.getInstance().saveData(UserInformationManager.KEY_STORAGE_USER_INFORMATION, kept.toString());
        }
        return info;
    }

    /**
     * Each flat is added both to its building and to info.flats, and each building to its project
     * and to info.buildings, so the same objects are reachable nested and flat. Ownership lists
     * are filled from each object's own is_owner flag. Ids are joined in order, for example
     * projects "4" then "7" give projectIdList "4,7".
     */
    private static void parseProjects(UserInformation info, JSONArray projectArray) {
        StringBuilder projectIds = new StringBuilder();
        StringBuilder buildingIds = new StringBuilder();
        for (int iProject = 0; iProject < projectArray.length(); iProject++) {
            JSONObject projectObj = AndroidUtils.optJsonObjectAtIndex(projectArray, iProject);
            Project project = new Project();
            project.id = AndroidUtils.optString(projectObj, "id");
            project.name = AndroidUtils.optString(projectObj, "project_name");
            project.city = AndroidUtils.optString(projectObj, "city");
            project.state = AndroidUtils.optString(projectObj, "state");
            appendId(projectIds, project.id);

            JSONArray buildingArray = AndroidUtils.optJsonArray(projectObj, "building_list");
            for (int iBuilding = 0; iBuilding < buildingArray.length(); iBuilding++) {
                JSONObject buildingObj = AndroidUtils.optJsonObjectAtIndex(buildingArray, iBuilding);
                Building building = new Building();
                building.id = AndroidUtils.optString(buildingObj, "id");
                building.name = AndroidUtils.optString(buildingObj, "building_name");
                // Buildings and flats copy the names and ids of their parents, so a flat from
                // info.flats can be shown without looking up its building or project.
                building.projectName = project.name;
                building.sub_project_id = AndroidUtils.optString(buildingObj, "sub_project_id");
                appendId(buildingIds, building.id);

                JSONArray flatArray = AndroidUtils.optJsonArray(buildingObj, "flat_list");
                for (int iFlat = 0; iFlat < flatArray.length(); iFlat++) {
                    JSONObject flatObj = AndroidUtils.optJsonObjectAtIndex(flatArray, iFlat);
                    Flat flat = new Flat();
                    flat.id = AndroidUtils.optString(flatObj, "id");
                    flat.name = AndroidUtils.optString(flatObj, "flat_no");
                    flat.unit_id = AndroidUtils.optString(flatObj, "unit_id");
                    flat.status = AndroidUtils.optInt(flatObj, "flat_status");
                    flat.is_owner = AndroidUtils.optBoolean(flatObj, "is_owner");
                    flat.bookingId = AndroidUtils.optString(flatObj, "booking_id");
                    flat.buildingName = building.name;
                    flat.projectName = project.name;
                    flat.projectId = project.id;
                    flat.buildingId = building.id;
                    building.flats.add(flat);
                    info.flats.add(flat);
                }
                project.buildings.add(building);
                info.buildings.add(building);
                // Building ownership comes from the building's own is_owner, separate from the
                // is_owner of each of its flats.
                if (AndroidUtils.optBoolean(buildingObj, "is_owner")) {
                    info.buildingsOwned.add(building);
                }
            }
            info.projects.add(project);
            // A project counts as owned only through its own is_owner, whatever its buildings say.
            if (AndroidUtils.optBoolean(projectObj, "is_owner")) {
                info.projectsOwned.add(project);
            }
        }
        info.projectIdList = projectIds.toString();
        info.buildingIdList = buildingIds.toString();
    }

    /**
     * A comma goes in only when something is already in the builder. An empty first id adds
     * nothing, so "" then "5" gives "5".
     */
    private static void appendId(StringBuilder ids, String id) {
        if (ids.length() > 0) {
            ids.append(",");
        }
        ids.append(id);
    }

    /**
     * Every entry is marked TYPE_DATA, and an empty array gives an empty list.
     */
    public static ArrayList<ProfileBuildingInfo> getProfileBuildingInfos(JSONArray buildingArray) {
        ArrayList<ProfileBuildingInfo> list = new ArrayList<>();
        for (int i = 0; i < buildingArray.length(); i++) {
            JSONObject buildingObj = AndroidUtils.optJsonObjectAtIndex(buildingArray, i);
            ProfileBuildingInfo info = new ProfileBuildingInfo();
            info.building_id = AndroidUtils.optString(buildingObj, "building_id");
            info.building_name = AndroidUtils.optString(buildingObj, "building_name");
            info.project_name = AndroidUtils.optString(buildingObj, "project_name");
            info.building_grievance_count = AndroidUtils.optString(buildingObj, "building_grievance_count");
            info.is_builder_employee = AndroidUtils.optBoolean(buildingObj, "is_builder_employee");
            // The "params_type" value is stored in paramsTyes.
            info.paramsTyes = AndroidUtils.optString(buildingObj, "params_type");
            info.type = ProfileBuildingInfo.TYPE_DATA;
            list.add(info);
        }
        return list;
    }

    // Issue types come in the same shape as the managed buildings
    public static ArrayList<ProfileBuildingInfo> getIssueTypes(JSONArray issueTypeArray) {
        return getProfileBuildingInfos(issueTypeArray);
    }
}
