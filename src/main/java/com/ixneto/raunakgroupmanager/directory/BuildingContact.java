/*
 * Holds one directory member as read from the server reply. All values are set once in the
 * constructor and only read back through getters. The getter names follow the snake_case JSON keys
 * the parser reads, while the fields use camel case.
 */
package com.ixneto.raunakgroupmanager.directory;

public class BuildingContact {
    /**
     * Used as the swipe-state key in the contact adapter.
     */
    int userId;
    /**
     * Kept as a string, because the profession filter compares it with the selected filter's ID as
     * text.
     */
    String professionId;
    String firstName;
    String middleName;
    String lastName;
    String mobileNo;
    String professionName;
    String professionIcon;
    /**
     * The three int flags count as on only when exactly 1; the adapter and parser treat any other
     * value as off.
     */
    int isMobileVisible;
    int isProfessionVisible;
    String profileImg;
    String flatName;
    int isMobileVerified;

    /**
     * The argument order must match the parser's call. Several adjacent String and int parameters
     * can be swapped without a compile error.
     */
    public BuildingContact(int userId, String professionId, String firstName, String middleName,
                           String lastName, String mobileNo, String professionName,
                           String professionIcon, int isMobileVisible, int isProfessionVisible,
                           String profileImg, String flatName, int isMobileVerified) {
        this.userId = userId; 
        this.professionId = professionId;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.mobileNo = mobileNo;
        this.professionName = professionName;
        this.professionIcon = professionIcon;
        this.isMobileVisible = isMobileVisible;
        this.isProfessionVisible = isProfessionVisible;
        this.profileImg = profileImg;
        this.flatName = flatName;
        this.isMobileVerified = isMobileVerified;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getFlat_name() {
        return flatName;
    }

    public int getIs_mobile_verified() {
        return isMobileVerified;
    }

    public int getIs_mobile_visible() {
        return isMobileVisible;
    }

    public int getIs_profession_visible() {
        return isProfessionVisible;
    }

    public String getLast_name() {
        return lastName;
    }

    public String getMiddle_name() {
        return middleName;
    }

    public String getMobile_no() {
        return mobileNo;
    }

    public String getProfession_icon() {
        return professionIcon;
    }

    public String getProfession_id() {
        return professionId;
    }

    public String getProfession_name() {
        return professionName;
    }

    public String getProfile_img() {
        return profileImg;
    }

    public int getUser_id() {
        return userId;
    }
}
