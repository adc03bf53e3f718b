package com.ixneto.raunakgroupmanager.committee;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.new_commitee.CommitteeMemberInformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitteeMemberParser {
    public static final int TYPE_LABEL = 10001;
    public static final int TYPE_COMMITTEE_MEMBER = 10002;

    public static ArrayList<CommitteeMemberInformation> parseData(String response) {
        JSONObject json = AndroidUtils.createJsonObject(response);
        ArrayList<CommitteeMemberInformation> list = new ArrayList<>();

        // Get the data array of designations
        JSONArray jsonArray = AndroidUtils.optJsonArray(json, "data");
        int len = jsonArray.length();
        for (int i = 0; i < len; ++i) {
            JSONObject jsonObject = AndroidUtils.optJsonObjectAtIndex(jsonArray, i);

            String designation_id = AndroidUtils.optString(jsonObject, "designation_id");
            String designation = AndroidUtils.optString(jsonObject, "designation");


            JSONArray jsonOfferArray = AndroidUtils.optJsonArray(jsonObject, "committee_members");
            int lenOffer = jsonOfferArray.length();
            for (int k = 0; k < lenOffer; ++k) {
                JSONObject jsonOffer = AndroidUtils.optJsonObjectAtIndex(jsonOfferArray, k);

                String member_id = AndroidUtils.optString(jsonOffer, "member_id");
                String member_name = AndroidUtils.optString(jsonOffer, "member_name");
                String email = AndroidUtils.optString(jsonOffer, "email");
                String mobile_no = AndroidUtils.optString(jsonOffer, "mobile_no");
                String project_id = AndroidUtils.optString(jsonOffer, "project_id");
                String project_name = AndroidUtils.optString(jsonOffer, "project_name");
                String building_id = AndroidUtils.optString(jsonOffer, "building_id");
                String building_name = AndroidUtils.optString(jsonOffer, "building_name");
                String profile_pic = AndroidUtils.optString(jsonOffer, "profile_pic");


                CommitteeMemberInformation membersList = new CommitteeMemberInformation(designation_id, designation, member_id, member_name, email, mobile_no, project_id, project_name,
                        building_id, building_name, profile_pic, 0);
                list.add(membersList);

            }
        }
        // group members by designation id, each group headed by a label entry
        LinkedHashMap<String, ArrayList<CommitteeMemberInformation>> hashMap = new LinkedHashMap<>();

        for (CommitteeMemberInformation committeeMember : list) {
            ArrayList<CommitteeMemberInformation> committeeMemberList = hashMap.get(committeeMember.designationId);

            if (committeeMemberList == null || committeeMemberList.isEmpty()) {
                committeeMemberList = new ArrayList<>();
                CommitteeMemberInformation nestedMEmberList = new CommitteeMemberInformation(committeeMember.getDesignation_id(), committeeMember.getDesignation(), "", "", "", "", "", "",
                        "", "", "", TYPE_LABEL);
                committeeMemberList.add(nestedMEmberList);
            }

            CommitteeMemberInformation nestedMembersList = new CommitteeMemberInformation(committeeMember.getDesignation_id(), committeeMember.getDesignation(), committeeMember.memberId, committeeMember.getMember_name(),
                    committeeMember.getEmail(), committeeMember.getMobile_no(), committeeMember.getProject_id(), committeeMember.getProject_name(), committeeMember.getBuilding_id(),
                    committeeMember.getBuilding_name(), committeeMember.getProfile_pic(), TYPE_COMMITTEE_MEMBER);
            committeeMemberList.add(nestedMembersList);

            hashMap.put(committeeMember.designationId, committeeMemberList);


        }
        ArrayList<CommitteeMemberInformation> arrayList = new ArrayList<>();
        for (String hashMapKey : hashMap.keySet()) {
            ArrayList<CommitteeMemberInformation> nestedMemberList = hashMap.get(hashMapKey);
            arrayList.addAll(nestedMemberList);
        }
        return arrayList;

    }
}
