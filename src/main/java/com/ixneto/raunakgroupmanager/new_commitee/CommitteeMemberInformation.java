/*
 * Describes one row of a committee list, either a designation heading or a member, together with
 * the designation, project and building it belongs to. The type field tells the two apart; the
 * parser builds both kinds with this class and leaves the member fields empty for headings.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

public class CommitteeMemberInformation {
    public String designationId;
    String designation;
    public String memberId;
    String memberName;
    String email;
    String countryCode;
    String mobileNo;
    String projectId;
    String projectName;
    String buildingId;
    String buildingName;
    String profilePic;
    /**
     * Row kind read by the list adapter: CommitteeMemberParser.TYPE_LABEL for a heading,
     * TYPE_COMMITTEE_MEMBER for a member, and 0 for flat entries the parser has not yet grouped.
     */
    int type;
    /**
     * Same as the full constructor, with the country code set to an empty string.
     */
    public CommitteeMemberInformation(String designationId, String designation, String memberId, String memberName, String email, String mobileNo, String projectId, String projectName, String buildingId, String buildingName, String profilePic, int type){
        this(designationId, designation, memberId, memberName, email, "", mobileNo, projectId, projectName, buildingId, buildingName, profilePic, type);
    }
    /**
     * Stores every value exactly as given, with no null checks or trimming.
     */
    public CommitteeMemberInformation(String designationId, String designation, String memberId, String memberName, String email, String countryCode, String mobileNo, String projectId, String projectName, String buildingId, String buildingName, String profilePic, int type){
        this.designationId=designationId;
        this.designation=designation;
        this.memberId=memberId;
        this.memberName=memberName;
        this.email=email;
        this.countryCode=countryCode;
        this.mobileNo=mobileNo;
        this.projectId=projectId;
        this.projectName=projectName;
        this.buildingId=buildingId;
        this.buildingName=buildingName;
        this.profilePic=profilePic;
        this.type = type;
    }

    public String getBuilding_id() {
        return buildingId;
    }

    public String getBuilding_name() {
        return buildingName;
    }

    public String getCountry_code() {
        return countryCode;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDesignation_id() {
        return designationId;
    }

    public String getEmail() {
        return email;
    }

    public String getMember_id() {
        return memberId;
    }

    public String getMember_name() {
        return memberName;
    }

    public String getMobile_no() {
        return mobileNo;
    }

    public String getProfile_pic() {
        return profilePic;
    }

    public String getProject_id() {
        return projectId;
    }

    public String getProject_name() {
        return projectName;
    }

    public int getType() {
        return type;
    }

    /**
     * The only setter method; the other values keep what the constructor stored unless a class in
     * this package assigns the fields directly.
     */
    public void setCountry_code(String countryCode) {
        this.countryCode = countryCode;
    }
}
