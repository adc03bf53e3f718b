/*
 * Turns the access-form JSON into a tree of projects, their buildings and each building's flats
 * for the pickers. Each level gets a placeholder entry with id "-1" in front of its first real
 * entry, named with a prompt only when isToShowDefValueInSpinner is true. Buildings with no flats
 * and projects left with no buildings are dropped.
 */
package com.ixneto.raunakgroupmanager.login.get_access;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;
import com.ixneto.raunakgroupmanager.project_list.Project;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserGetAccess {

    public static GetAccessData parseData(String json, boolean isToShowDefValueInSpinner) {
        GetAccessData data = new GetAccessData();

        // Empty input returns an object with isSuccess false and no projects.
        if (TextUtils.isEmpty(json))
            return data;

        JSONObject jsonObject = AndroidUtils.createJsonObject(json);
        data.isSuccess = AndroidUtils.optBoolean(jsonObject, "success");

        JSONObject jsonObjData = AndroidUtils.optJsonObj(jsonObject, "data");
        JSONArray projectArray = AndroidUtils.optJsonArray(jsonObjData, "project_list");

        for (int iProject = 0; iProject < projectArray.length(); iProject++) {
            JSONObject projectObj = AndroidUtils.optJsonObjectAtIndex(projectArray, iProject);
            Project project = new Project();
            project.id = AndroidUtils.optString(projectObj, "id");
            project.name = AndroidUtils.optString(projectObj, "project_name");
            project.project_code = AndroidUtils.optString(projectObj, "project_code");
            project.erp_project_id = AndroidUtils.optString(projectObj, "erp_project_id");
            JSONArray buildingArray = AndroidUtils.optJsonArray(projectObj, "building_list");

            for (int iBuilding = 0; iBuilding < buildingArray.length(); iBuilding++) {
                JSONObject buildingObj = AndroidUtils.optJsonObjectAtIndex(buildingArray, iBuilding);
                Building building = new Building();
                building.id = AndroidUtils.optString(buildingObj, "id");
                building.name = AndroidUtils.optString(buildingObj, "building_name");
                building.projectName = project.name;
                building.sub_project_id = AndroidUtils.optString(buildingObj, "sub_project_id");
                JSONArray flatArray = AndroidUtils.optJsonArray(buildingObj, "flat_list");
                // Added once per project, just before the first building that has flats, so
                // buildings without flats never cause a placeholder.
                if (project.buildings.isEmpty() && flatArray.length() > 0) {
                    Building defBuilding = new Building();
                    defBuilding.id = "-1";
                    defBuilding.name = (isToShowDefValueInSpinner) ? "Select a Building" : "";
                    project.buildings.add(defBuilding);
                }

                for (int iFlat = 0; iFlat < flatArray.length(); iFlat++) {
                    JSONObject flatObj = AndroidUtils.optJsonObjectAtIndex(flatArray, iFlat);
                    // The list itself is checked so the placeholder goes in only once, ahead of
                    // the first real flat.
                    if (building.flats.isEmpty()) {
                        Flat defFlat = new Flat();
                        defFlat.id = "-1";
                        defFlat.name = (isToShowDefValueInSpinner) ? "Select a Flat" : "";
                        building.flats.add(defFlat);
                    }
                    Flat flat = new Flat();
                    flat.id = AndroidUtils.optString(flatObj, "id");
                    flat.name = AndroidUtils.optString(flatObj, "flat_no");
                    flat.buildingName = building.name;
                    flat.projectName = project.name;
                    flat.unit_id = AndroidUtils.optString(flatObj, "unit_id");
                    flat.projectId = project.id;
                    flat.buildingId = building.id;
                    flat.status = AndroidUtils.optInt(flatObj, "flat_status");
                    building.flats.add(flat);
                }
                // A building's flat list is non-empty only when flat_list had entries, since the
                // placeholder is added together with the first flat; other buildings are skipped.
                if (building.flats != null && !building.flats.isEmpty()) {
                    project.buildings.add(building);
                }
            }
            // The project placeholder is added while handling the first project even if that
            // project is later dropped, so data.projects can end up holding only the placeholder;
            // an empty project_list yields no placeholder at all.
            if (data.projects.isEmpty()) {
                Project defProject = new Project();
                defProject.id = "-1";
                defProject.name = (isToShowDefValueInSpinner) ? "Select a Project" : "";
                data.projects.add(defProject);
            }
            // Example: one project with one building holding flats A and B gives projects
            // [placeholder, P], P.buildings [placeholder, B] and B.flats [placeholder, A, B].
            if (project.buildings != null && !project.buildings.isEmpty()) {
                data.projects.add(project);
            }
        }
        return data;
    }
}
