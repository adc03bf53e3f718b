/*
 * Turns the committee members JSON response into the flat row list the adapter displays. A first
 * pass walks the data array of designations and each one's committee_members array, collecting one
 * entry per member with a placeholder type of 0. A second pass groups those entries by designation
 * id in a LinkedHashMap, so groups keep the order in which each id first appears, and starts each
 * group with a label entry. Flattening the groups yields a label followed by its members, then the
 * next label and its members.
 */
package com.ixneto.raunakgroupmanager.committee;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.new_commitee.CommitteeMemberInformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitteeMemberParser {
    /**
     * These are the view-type values. The adapter compares getType() against TYPE_LABEL to choose
     * the label or member layout, so the two must differ.
     */
    public static final int TYPE_LABEL = 10001;
    public static final int TYPE_COMMITTEE_MEMBER = 10002;

    /**
     * For data [{designation_id 1, Chairman, members [A]}, {designation_id 2, Secretary, members
     * [B, C]}], the result is [Chairman label, A, Secretary label, B, C]. An empty data array
     * gives an empty list.
     */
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


            // A designation with no members adds nothing to the list, so it also gets no label
            // later.
            JSONArray membersArray = AndroidUtils.optJsonArray(jsonObject, "committee_members");
            int membersCount = membersArray.length();
            for (int k = 0; k < membersCount; ++k) {
                JSONObject memberJson = AndroidUtils.optJsonObjectAtIndex(membersArray, k);

                String member_id = AndroidUtils.optString(memberJson, "member_id");
                String member_name = AndroidUtils.optString(memberJson, "member_name");
                String email = AndroidUtils.optString(memberJson, "email");
                String mobile_no = AndroidUtils.optString(memberJson, "mobile_no");
                String project_id = AndroidUtils.optString(memberJson, "project_id");
                String project_name = AndroidUtils.optString(memberJson, "project_name");
                String building_id = AndroidUtils.optString(memberJson, "building_id");
                String building_name = AndroidUtils.optString(memberJson, "building_name");
                String profile_pic = AndroidUtils.optString(memberJson, "profile_pic");


                // Type 0 marks this as an intermediate record; only the copies built below carry
                // real row types.
                CommitteeMemberInformation member = new CommitteeMemberInformation(designation_id, designation, member_id, member_name, email, mobile_no, project_id, project_name,
                        building_id, building_name, profile_pic, 0);
                list.add(member);

            }
        }
        // group members by designation id, each group headed by a label entry
        LinkedHashMap<String, ArrayList<CommitteeMemberInformation>> hashMap = new LinkedHashMap<>();

        for (CommitteeMemberInformation committeeMember : list) {
            ArrayList<CommitteeMemberInformation> committeeMemberList = hashMap.get(committeeMember.designationId);

            // The first member seen for a designation id opens a new group. Its label entry
            // carries only the designation id and name, with all member fields empty.
            if (committeeMemberList == null || committeeMemberList.isEmpty()) {
                committeeMemberList = new ArrayList<>();
                CommitteeMemberInformation labelEntry = new CommitteeMemberInformation(committeeMember.getDesignation_id(), committeeMember.getDesignation(), "", "", "", "", "", "",
                        "", "", "", TYPE_LABEL);
                committeeMemberList.add(labelEntry);
            }

            // A copy of the member tagged TYPE_COMMITTEE_MEMBER is added after the label and any
            // earlier members of the same designation.
            CommitteeMemberInformation memberEntry = new CommitteeMemberInformation(committeeMember.getDesignation_id(), committeeMember.getDesignation(), committeeMember.memberId, committeeMember.getMember_name(),
                    committeeMember.getEmail(), committeeMember.getMobile_no(), committeeMember.getProject_id(), committeeMember.getProject_name(), committeeMember.getBuilding_id(),
                    committeeMember.getBuilding_name(), committeeMember.getProfile_pic(), TYPE_COMMITTEE_MEMBER);
            committeeMemberList.add(memberEntry);

            // If the same designation id appears in two data objects, the later members join the
            // earlier group and keep its position and label.
            hashMap.put(committeeMember.designationId, committeeMemberList);


        }
        ArrayList<CommitteeMemberInformation> arrayList = new ArrayList<>();
        // LinkedHashMap iterates in insertion order, so the groups come out in the order each
        // designation id first appeared.
        for (String hashMapKey : hashMap.keySet()) {
            ArrayList<CommitteeMemberInformation> nestedMemberList = hashMap.get(hashMapKey);
            arrayList.addAll(nestedMemberList);
        }
        return arrayList;

    }
}
