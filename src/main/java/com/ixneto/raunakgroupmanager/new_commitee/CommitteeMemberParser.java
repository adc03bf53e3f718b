/*
 * Converts the committee members JSON reply into pager pages, one per building. A first pass
 * flattens the nested data array, where each designation entry lists its members, into one flat
 * list that copies the designation onto each member. A second pass groups that list by building id
 * and then by designation id, opening each designation group with a heading row. A last pass turns
 * each building group into a page whose rows run heading, members, heading, members in the order
 * first seen.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitteeMemberParser {





    /**
     * View types for the list adapter; both differ from the placeholder 0 used in the first pass.
     */
    public static final int TYPE_LABEL=10001;
    public static final int TYPE_COMMITTEE_MEMBER=10002;
    /**
     * Example: a data array where designation 1 holds member A in building B1, and designation 2
     * holds B in B1 and C in B2, yields two pages: B1 with rows [heading 1, A, heading 2, B] and
     * B2 with [heading 2, C].
     */
    public static ArrayList<CommiteeMemberPagerModel> parseData(String data){
        JSONObject jsonObject=AndroidUtils.createJsonObject(data);
        ArrayList<CommitteeMemberInformation> list=new ArrayList<>();
        JSONArray mainJsonArray=AndroidUtils.optJsonArray(jsonObject,"data");
        for(int i=0, lenI=mainJsonArray.length(); i<lenI;i++){
            JSONObject designationJson=AndroidUtils.optJsonObjectAtIndex(mainJsonArray,i);
            String designation_id=AndroidUtils.optString(designationJson,"designation_id");
            String designation=AndroidUtils.optString(designationJson,"designation");
            JSONArray committee_members=AndroidUtils.optJsonArray(designationJson,"committee_members");
            for(int j=0, lenJ=committee_members.length(); j<lenJ;j++){
                JSONObject memberJson=AndroidUtils.optJsonObjectAtIndex(committee_members,j);
                String member_id=AndroidUtils.optString(memberJson,"member_id");
                String member_name=AndroidUtils.optString(memberJson,"member_name");
                String email=AndroidUtils.optString(memberJson,"email");
                String mobile_no=AndroidUtils.optString(memberJson,"mobile_no");
                String country_code=AndroidUtils.optString(memberJson,"country_code");
                String project_id=AndroidUtils.optString(memberJson,"project_id");
                String project_name=AndroidUtils.optString(memberJson,"project_name");
                String building_id=AndroidUtils.optString(memberJson,"building_id");
                String building_name=AndroidUtils.optString(memberJson,"building_name");
                String profile_pic=AndroidUtils.optString(memberJson,"profile_pic");
                // Type 0 marks a flat entry; none of these reach the result, which holds only
                // headings and the typed copies made below.
                CommitteeMemberInformation model=
                        new CommitteeMemberInformation( designation_id,  designation,  member_id,
                        member_name,  email,  country_code,  mobile_no,  project_id,  project_name,
                        building_id,  building_name,  profile_pic, 0);
                list.add(model);
            }
        }
        // Group members by building, then by designation; each designation list starts with a label entry
        LinkedHashMap<String,HashMap<String,ArrayList<CommitteeMemberInformation>>> map=new LinkedHashMap<>();
        for(CommitteeMemberInformation model:list){
            HashMap<String, ArrayList<CommitteeMemberInformation>> designations=map.get(model.buildingId);
            // First member for this building: start its designation map with a heading for this
            // member's designation, carrying the project and building names later used for the tab
            // title.
            if(designations==null || designations.isEmpty()){
                designations=new LinkedHashMap<>();
                CommitteeMemberInformation newCommitteeInformation = new CommitteeMemberInformation(model.getDesignation_id(), model.getDesignation(),"","","","","",
                        "",model.projectName,model.buildingId,model.buildingName,"",TYPE_LABEL);
                ArrayList<CommitteeMemberInformation> designationMembers=new ArrayList<>();
                designationMembers.add(newCommitteeInformation);
                designations.put(model.getDesignation_id(), designationMembers);
            }
            ArrayList<CommitteeMemberInformation> designationMembers=designations.get(model.getDesignation_id());
            // A building already seen with a new designation: that group opens with its own
            // heading row.
            if(designationMembers==null || designationMembers.isEmpty()){
                CommitteeMemberInformation newCommitteeInformation = new CommitteeMemberInformation(model.getDesignation_id(), model.getDesignation(),"","","","","",
                        "",model.projectName,model.buildingId,model.buildingName,"",TYPE_LABEL);
                designationMembers=new ArrayList<>();
                designationMembers.add(newCommitteeInformation);
            }
             // The member is copied with TYPE_COMMITTEE_MEMBER; a member listed twice becomes two
             // rows, and a designation id repeated across data entries keeps the heading text from
             // its first occurrence.
             CommitteeMemberInformation information=new CommitteeMemberInformation(model.getDesignation_id(),model.getDesignation(),model.memberId,
                    model.getMember_name(),model.getEmail(),model.getCountry_code(),model.getMobile_no(),model.getProject_id(),model.getProject_name(),
                     model.getBuilding_id(),model.getBuilding_name(),model.getProfile_pic(),TYPE_COMMITTEE_MEMBER);
            designationMembers.add(information);
            // Putting both maps back is needed for newly created groups and has no effect for
            // existing ones, which are the same objects.
            designations.put(model.getDesignation_id(),designationMembers);
            map.put(model.buildingId,designations);
        }
        ArrayList<CommiteeMemberPagerModel> pagerModelList=new ArrayList<>();
        for(String buildingId:map.keySet()){
            CommiteeMemberPagerModel pagerModel = new CommiteeMemberPagerModel();
            HashMap<String, ArrayList<CommitteeMemberInformation>> designations=map.get(buildingId);
            if(designations!=null && !designations.isEmpty()){
                for(String designationId:designations.keySet()){
                    ArrayList<CommitteeMemberInformation> designationMembers=designations.get(designationId);
                    // The title is read from the heading row and overwritten for each designation,
                    // so the last designation's names win; building "Block 1" with project "Phase
                    // 2" gives "Block 1, Phase 2", or just "Phase 2" when the building name is
                    // empty.
                    pagerModel.title = (TextUtils.isEmpty(designationMembers.get(0).buildingName) ? "" : (designationMembers.get(0).buildingName + ", ")) +
                            designationMembers.get(0).projectName;
                    // Each designation's heading and members are appended to the same page, so one
                    // tab lists all of a building's designations in order.
                    pagerModel.members.addAll(designationMembers);
                }
                pagerModelList.add(pagerModel);
            }
        }
        return pagerModelList;
    }
}
