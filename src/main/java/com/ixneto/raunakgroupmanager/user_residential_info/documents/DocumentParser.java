/*
 * Converts the documents endpoint's JSON body into a UserDocuments object. The user's ID, names
 * and picture come from the data object, plus one Project for each element of the projects array
 * and one Document for each element of the userDocuments array. ActivityDocument calls parse once
 * for each successful response.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DocumentParser {

    static UserDocuments parse(String response) {

        UserDocuments userDocuments = new UserDocuments();

        // An empty body returns an object whose lists are the empty defaults and whose name fields
        // stay null.
        if (TextUtils.isEmpty(response)) {
            return userDocuments;
        }

        JSONObject root = AndroidUtils.createJsonObject(response);
        JSONObject data = AndroidUtils.optJsonObj(root, "data");

        userDocuments.setUserId(AndroidUtils.optInt(data, "user_id"));
        userDocuments.setFirstName(AndroidUtils.optString(data, "first_name"));
        userDocuments.setMiddle_name(AndroidUtils.optString(data, "middle_name"));
        userDocuments.setLast_name(AndroidUtils.optString(data, "last_name"));
        userDocuments.setProfile_pic(AndroidUtils.optString(data, "profile_pic"));

        // The two arrays are pulled out as text and rebuilt with createJsonArray below, instead of
        // being read as arrays directly.
        String projects = AndroidUtils.optString(data, "projects");
        String documents = AndroidUtils.optString(data, "userDocuments");


        ArrayList<Project> projectList = new ArrayList<>();

        JSONArray projectArray = AndroidUtils.createJsonArray(projects);
        int projectLength = projectArray.length();

        // Each element becomes one Project in array order, so index 0 here is the property used by
        // the share action.
        for (int i = 0; i < projectLength; i++) {

            JSONObject object = AndroidUtils.optJsonObjectAtIndex(projectArray, i);

            Project project = new Project();
            project.setProjectId(AndroidUtils.optInt(object, "project_id"));
            project.setBuildingId(AndroidUtils.optInt(object, "building_id"));
            project.setFlatId(AndroidUtils.optInt(object, "flat_id"));
            project.setFlatName(AndroidUtils.optString(object, "flat_name"));
            project.setProjectName(AndroidUtils.optString(object, "project_name"));
            project.setCountry(AndroidUtils.optString(object, "country"));
            project.setState(AndroidUtils.optString(object, "state"));
            project.setCity(AndroidUtils.optString(object, "city"));
            project.setBuildingName(AndroidUtils.optString(object, "building_name"));

            projectList.add(project);

        }

        ArrayList<Document> documentList = new ArrayList<>();

        JSONArray documentArray = AndroidUtils.createJsonArray(documents);
        int documentLength = documentArray.length();

        // Documents use the same per-element mapping. document_status is kept as the raw integer
        // that DocumentAdapter compares against 1.
        for (int i = 0; i < documentLength; i++) {

            JSONObject object = AndroidUtils.optJsonObjectAtIndex(documentArray, i);

            Document document = new Document();
            document.setDocumentId(AndroidUtils.optInt(object, "document_id"));
            document.setDocumentName(AndroidUtils.optString(object, "document_name"));
            document.setIcon(AndroidUtils.optString(object, "icon"));
            document.setDocumentStatus(AndroidUtils.optInt(object, "document_status"));

            documentList.add(document);

        }

        // Both lists are always assigned, so getDocuments and getProperty return a list even when
        // the arrays have no elements.
        userDocuments.setDocuments(documentList);
        userDocuments.setProperty(projectList);

        return userDocuments;

    }

}
