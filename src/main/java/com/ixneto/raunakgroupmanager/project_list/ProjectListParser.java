/*
 * Turns the project-list JSON response into a ProjectData and also builds fixed sample data.
 * parseData reads data.projectList into Project objects and groups them by city_id. It then
 * flattens the groups into list and takes each group's first project for listCityFiltered, before
 * reading the title and the trendingData names. A missing response, data object or project array,
 * or an empty project array, yields an empty ProjectData instead of null.
 */
package com.ixneto.raunakgroupmanager.project_list;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.project_list.search.TrendingData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectListParser {
    /**
     * Builds a placeholder project for the given city; id, name, image, URL and state are fixed,
     * so every result has id "1".
     */
    public static Project createObject(String cityId, String cityName) {
        Project project = new Project();
        project.id = "1";
        project.name = "Project Name";
        project.project_featured_image = "http://cdn.example/uploads/2017/sep/featured.jpg";
        project.url = "http://cdn.example/uploads/2017/sep/featured.jpg";
        project.city_id = cityId;
        project.state = "Maharashtra";
        project.city = cityName;
        return project;
    }

    public static ProjectData parseData(JSONObject response) {
        ProjectData data = new ProjectData();
        if (response == null) {
            return data;
        }
        JSONObject jsonData = AndroidUtils.optJsonObj(response, "data");
        if (jsonData == null) {
            return data;
        }
        JSONArray arrProject = AndroidUtils.optJsonArray(jsonData, "projectList");
        if (arrProject != null) {
            // An empty array returns before the title and trending data are read, so those stay
            // unset as well.
            if (arrProject.length() == 0) {
                return data;
            }
            HashMap<String, ArrayList<Project>> cityWiseList = new HashMap<>();
            for (int i = 0; i < arrProject.length(); i++) {
                // Array elements that are not JSON objects give null here and are skipped.
                JSONObject jsonProject = arrProject.optJSONObject(i);
                if (jsonProject != null) {
                    Project project = new Project();
                    // optString yields an empty string for an absent key, so a project without
                    // city_id is grouped under the empty-string key; optBoolean yields false when
                    // the key is absent.
                    project.id = jsonProject.optString("id");
                    project.name = jsonProject.optString("project_name");
                    project.project_featured_image = jsonProject.optString("project_featured_image");
                    project.url = jsonProject.optString("url");
                    project.area_id = jsonProject.optString("area_id");
                    project.area = jsonProject.optString("area_name");
                    project.city_id = jsonProject.optString("city_id");
                    project.state = jsonProject.optString("state");
                    project.city = jsonProject.optString("city");
                    project.project_logo = jsonProject.optString("project_logo");
                    project.description = jsonProject.optString("description");
                    project.projectConfiguration = jsonProject.optString("projectConfiguration");
                    project.projectBudget = jsonProject.optString("projectBudget");
                    project.status = jsonProject.optString("status");
                    project.searchData = jsonProject.optString("searchData");
                    project.isFavourite = jsonProject.optBoolean("isFavourite");
                    // Groups projects by city_id, keeping each city's projects in response order.
                    ArrayList<Project> projectsByCity = cityWiseList.get(project.city_id);
                    if (projectsByCity == null) {
                        projectsByCity = new ArrayList<>();
                    }
                    projectsByCity.add(project);
                    cityWiseList.put(project.city_id, projectsByCity);
                }
            }
            ArrayList<Project> projectsList = new ArrayList<>();
            // HashMap iteration order is unspecified, so cities come out in any order while each
            // city's projects stay together. Example: projects A1, B1, A2 give list [A1, A2, B1]
            // or [B1, A1, A2], and listCityFiltered holds A1 and B1.
            for (String cityId : cityWiseList.keySet()) {
                ArrayList<Project> projectsByCity = cityWiseList.get(cityId);
                if (!projectsByCity.isEmpty()) {
                    projectsList.addAll(projectsByCity);
                    data.listCityFiltered.add(projectsByCity.get(0));
                }
            }
            data.list = projectsList;

            data.title = jsonData.optString("title");
            JSONArray arrTrending = AndroidUtils.optJsonArray(jsonData, "trendingData");
            if (arrTrending != null) {
                if (arrProject.length() == 0) {
                    return data;
                }
                for (int i = 0; i < arrTrending.length(); i++) {
                    TrendingData trend = new TrendingData();
                    // Each array element becomes a TrendingData whose name is the element's string
                    // form.
                    trend.name = arrTrending.optString(i);
                    data.lstTrendingData.add(trend);
                }
            }
        }
        return data;
    }

    /**
     * Returns canned data without any JSON: six cities with three placeholder projects each, all
     * with id "1", plus a separate placeholder object per city in listCityFiltered.
     */
    public static ProjectData parseDataTest() {
        ArrayList<Project> projectsList = new ArrayList<>();
        projectsList.add(createObject("1", "Thane"));
        projectsList.add(createObject("1", "Thane"));
        projectsList.add(createObject("1", "Thane"));

        projectsList.add(createObject("2", "Kalyan"));
        projectsList.add(createObject("2", "Kalyan"));
        projectsList.add(createObject("2", "Kalyan"));

        projectsList.add(createObject("3", "Mumbai"));
        projectsList.add(createObject("3", "Mumbai"));
        projectsList.add(createObject("3", "Mumbai"));

        projectsList.add(createObject("4", "Vasai"));
        projectsList.add(createObject("4", "Vasai"));
        projectsList.add(createObject("4", "Vasai"));

        projectsList.add(createObject("5", "Palghar"));
        projectsList.add(createObject("5", "Palghar"));
        projectsList.add(createObject("5", "Palghar"));

        projectsList.add(createObject("6", "Nasik"));
        projectsList.add(createObject("6", "Nasik"));
        projectsList.add(createObject("6", "Nasik"));

        ProjectData data = new ProjectData();

        data.list = projectsList;

        data.title = "I dont want anything";

        data.listCityFiltered.add(createObject("1", "Thane"));
        data.listCityFiltered.add(createObject("2", "Kalyan"));
        data.listCityFiltered.add(createObject("3", "Mumbai"));
        data.listCityFiltered.add(createObject("4", "Vasai"));
        data.listCityFiltered.add(createObject("5", "Palghar"));
        data.listCityFiltered.add(createObject("6", "Nasik"));

        return data;
    }
}
