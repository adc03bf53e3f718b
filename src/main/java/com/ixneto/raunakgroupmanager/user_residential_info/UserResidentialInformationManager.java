/*
 * Defines the integer section ids and assembles a ResidentialType for one id. It gets the entries
 * from ResidentialPropertyItemManager, then fills in the title and header drawable.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.app.Activity;

import com.ixneto.raunakgroupmanager.R;

public class UserResidentialInformationManager {

    /**
     * These ids are the values ResidentialPropertyItemManager switches on.
     */
    public static final int RESIDENTIAL_TYPE_MY_HOME = 10001;
    public static final int RESIDENTIAL_TYPE_MY_BUILDING = 10002;
    public static final int RESIDENTIAL_TYPE_MY_SOCIETY = 10003;
    public static final int REFER_A_FRIEND = 10004;
    public static final int ADMIN_DASHBOARD = 10005;

    public static ResidentialType getResidential(Activity activity, int id) {
        ResidentialType data = new ResidentialType();
        data.resType = id;
        // The items are fetched before the switch, so the entry list is filled even for an
        // unmatched id, where it is empty.
        data.residentialTypes = ResidentialPropertyItemManager.getItems(activity, data.resType);
        // With no default branch, an unknown id leaves name null and topBgResId 0.
        switch (id) {
            case RESIDENTIAL_TYPE_MY_HOME: {
                data.name = "My Home";
                data.topBgResId = R.drawable.my_home;
                break;
            }
            case RESIDENTIAL_TYPE_MY_BUILDING: {
                data.name = "My Building";
                data.topBgResId = R.drawable.my_building;
                break;
            }
            case RESIDENTIAL_TYPE_MY_SOCIETY: {
                data.name = "My Society";
                data.topBgResId = R.drawable.my_society;
                break;
            }
            case REFER_A_FRIEND: {
                data.name = "Refer a Friend";
                data.topBgResId = R.drawable.refer_home;
                break;
            }
            case ADMIN_DASHBOARD: {
                data.name = "Admin";
                data.topBgResId = R.drawable.bg_blue_building;
                break;
            }
        }


        return data;
    }
}
