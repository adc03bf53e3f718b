/*
 * Turns the project introduction JSON into a ProjectIntro. It copies the top-level fields with
 * optString, which gives "" for missing keys, and builds a location string from city and state.
 * Each projectOverview element becomes an Overview, and its overview_type decides whether
 * overview_description is read as one object holding a text or as an array of objects holding
 * media URLs. A null object returns an empty ProjectIntro whose strings stay null.
 */
package com.ixneto.raunakgroupmanager.project_detail.intro;

import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectIntroParser {

    public static ProjectIntro parseProjectDetailsData(JSONObject object) {
        ProjectIntro projectIntro = new ProjectIntro();

        // When the input is null, every string field stays null and overviews stays as the empty
        // list created by the constructor.
        if (object == null) {
            return projectIntro;
        }

        projectIntro.id = object.optString("id");
        projectIntro.project_name = object.optString("project_name");
        projectIntro.project_featured_image = object.optString("project_featured_image");
        projectIntro.state = object.optString("state");
        projectIntro.city = object.optString("city");
        projectIntro.status = object.optString("status");
        projectIntro.description = object.optString("description");
        projectIntro.projectImage = object.optString("projectImage");
        projectIntro.projectLogo = object.optString("projectLogo");
        projectIntro.project_rera_no = object.optString("project_rera_no");
        projectIntro.projectConfiguration = object.optString("projectConfiguration");
        projectIntro.projectBudget = object.optString("projectBudget");

        // The location is the city, a space, then the state; for example, "Thane" and
        // "Maharashtra" give "Thane Maharashtra". When both are missing the result is a single
        // space.
        projectIntro.fullDestination = projectIntro.city + " " + projectIntro.state;
        projectIntro.overviews = new ArrayList<>();
        JSONArray arrayOverviews = object.optJSONArray("projectOverview");
        // A missing or empty projectOverview array leaves overviews empty.
        if (arrayOverviews != null && arrayOverviews.length() > 0) {
            for (int i = 0; i < arrayOverviews.length(); i++) {
                ProjectIntro.Overview overview = new ProjectIntro.Overview();
                JSONObject jsonObjectOverview = arrayOverviews.optJSONObject(i);
                overview.overviewId = jsonObjectOverview.optString("id");
                overview.overviewProjectId = jsonObjectOverview.optString("project_id");
                overview.overviewType = jsonObjectOverview.optString("overview_type");
                overview.overviewName = jsonObjectOverview.optString("overview_name");
                overview.overviewIconUrl = jsonObjectOverview.optString("overviewIconUrl");

                ArrayList<String> listOverviewDescription = new ArrayList<>();

                // An empty type adds no descriptions, and so does any type other than "1", "2" or
                // "3".
                if (!TextUtils.isEmpty(overview.overviewType)) {
                    if ("1".equalsIgnoreCase(overview.overviewType) || "3".equalsIgnoreCase(overview.overviewType)) {
                        // For text types, overview_description is an object and only its
                        // "description" is kept. The list therefore gets at most one entry, and
                        // none when the text is empty or the object is missing.
                        JSONObject jsonObjectOverviewDescription = jsonObjectOverview.optJSONObject("overview_description");
                        if (jsonObjectOverviewDescription != null) {
                            String description = jsonObjectOverviewDescription.optString("description");
                            if (!TextUtils.isEmpty(description)) {
                                listOverviewDescription.add(description);
                            }
                        }
                    } else if ("2".equalsIgnoreCase(overview.overviewType)) {
                        // For the media type, overview_description is an array. Each object entry
                        // gives its overviewMediaUrl in array order, while non-object entries and
                        // empty URLs are skipped.
                        JSONArray mediaDescriptionArray = jsonObjectOverview.optJSONArray("overview_description");
                        if (mediaDescriptionArray != null) {
                            for (int j = 0; j < mediaDescriptionArray.length(); j++) {
                                JSONObject mediaDescriptionobject = mediaDescriptionArray.optJSONObject(j);
                                if (mediaDescriptionobject != null) {
                                    String description = mediaDescriptionobject.optString("overviewMediaUrl");
                                    if (!TextUtils.isEmpty(description)) {
                                        listOverviewDescription.add(description);
                                    }
                                }
                            }
                        }
                    }
                }

                // This replaces the empty list made by the Overview constructor with the list
                // built here, which may also be empty.
                overview.overviewDescriptions = listOverviewDescription;

                projectIntro.overviews.add(overview);
            }
        }


        return projectIntro;
    }
}
