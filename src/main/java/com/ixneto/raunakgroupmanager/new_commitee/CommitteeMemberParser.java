package com.ixneto.raunakgroupmanager.new_commitee;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitteeMemberParser {





    public static final int TYPE_LABEL=10001;
    public static final int TYPE_COMMITTEE_MEMBER=10002;
    public static ArrayList<CommiteeMemberPagerModel> parseData(String data){
        JSONObject jsonObject=AndroidUtils.createJsonObject(data);
        ArrayList<CommitteeMemberInformation> list=new ArrayList<>();
        JSONArray mainJsonArray=AndroidUtils.optJsonArray(jsonObject,"data");
        for(int i=0, lenI=mainJsonArray.length(); i<lenI;i++){
            JSONObject firstIterationObject=AndroidUtils.optJsonObjectAtIndex(mainJsonArray,i);
            String designation_id=AndroidUtils.optString(firstIterationObject,"designation_id");
            String designation=AndroidUtils.optString(firstIterationObject,"designation");
            JSONArray committee_members=AndroidUtils.optJsonArray(firstIterationObject,"committee_members");
            for(int j=0, lenJ=committee_members.length(); j<lenJ;j++){
                JSONObject committeeMembers=AndroidUtils.optJsonObjectAtIndex(committee_members,j);
                String member_id=AndroidUtils.optString(committeeMembers,"member_id");
                String member_name=AndroidUtils.optString(committeeMembers,"member_name");
                String email=AndroidUtils.optString(committeeMembers,"email");
                String mobile_no=AndroidUtils.optString(committeeMembers,"mobile_no");
                String country_code=AndroidUtils.optString(committeeMembers,"country_code");
                String project_id=AndroidUtils.optString(committeeMembers,"project_id");
                String project_name=AndroidUtils.optString(committeeMembers,"project_name");
                String building_id=AndroidUtils.optString(committeeMembers,"building_id");
                String building_name=AndroidUtils.optString(committeeMembers,"building_name");
                String profile_pic=AndroidUtils.optString(committeeMembers,"profile_pic");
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
            HashMap<String, ArrayList<CommitteeMemberInformation>> mapD=map.get(model.buildingId);
            if(mapD==null || mapD.isEmpty()){
                mapD=new LinkedHashMap<>();
                CommitteeMemberInformation newCommitteeInformation = new CommitteeMemberInformation(model.getDesignation_id(), model.getDesignation(),"","","","","",
                        "",model.projectName,model.buildingId,model.buildingName,"",TYPE_LABEL);
                ArrayList<CommitteeMemberInformation> listD=new ArrayList<>();
                listD.add(newCommitteeInformation);
                mapD.put(model.getDesignation_id(), listD);
            }
            ArrayList<CommitteeMemberInformation> list2=mapD.get(model.getDesignation_id());
            if(list2==null || list2.isEmpty()){
                CommitteeMemberInformation newCommitteeInformation = new CommitteeMemberInformation(model.getDesignation_id(), model.getDesignation(),"","","","","",
                        "",model.projectName,model.buildingId,model.buildingName,"",TYPE_LABEL);
                list2=new ArrayList<>();
                list2.add(newCommitteeInformation);
            }
             CommitteeMemberInformation information=new CommitteeMemberInformation(model.getDesignation_id(),model.getDesignation(),model.memberId,
                    model.getMember_name(),model.getEmail(),model.getCountry_code(),model.getMobile_no(),model.getProject_id(),model.getProject_name(),
                     model.getBuilding_id(),model.getBuilding_name(),model.getProfile_pic(),TYPE_COMMITTEE_MEMBER);
            list2.add(information);
            mapD.put(model.getDesignation_id(),list2);
            map.put(model.buildingId,mapD);
        }
        ArrayList<CommiteeMemberPagerModel> pagerModelList=new ArrayList<>();
        for(String key:map.keySet()){
            CommiteeMemberPagerModel pagerModel = new CommiteeMemberPagerModel();
            HashMap<String, ArrayList<CommitteeMemberInformation>> mapD=map.get(key);
            if(mapD!=null && !mapD.isEmpty()){
                for(String key2:mapD.keySet()){
                    ArrayList<CommitteeMemberInformation> list2=mapD.get(key2);
                    pagerModel.title = (TextUtils.isEmpty(list2.get(0).buildingName) ? "" : (list2.get(0).buildingName + ", ")) +
                            list2.get(0).projectName;
                    pagerModel.members.addAll(list2);
                }
                pagerModelList.add(pagerModel);
            }
        }
        return pagerModelList;
    }
}
