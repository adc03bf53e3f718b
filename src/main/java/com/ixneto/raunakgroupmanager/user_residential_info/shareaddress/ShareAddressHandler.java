/*
 * Shares one of the user's addresses as plain text through the platform share intent. The public
 * no-argument shareAddress picks the path. With exactly one stored address it formats and shares
 * that address at once. Otherwise it opens ShareAddressDialog, which later calls the overriding
 * shareAddress with the chosen address.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.shareaddress;

import android.app.Activity;
import android.app.Dialog;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

import java.util.ArrayList;

public class ShareAddressHandler implements ShareAddressDialog.ShareAddress {

    private static final String TAG = ShareAddressHandler.class.getSimpleName();
    private Activity activity;

    public ShareAddressHandler(Activity activity){
        this.activity = activity;
    }

    /**
     * Builds three lines, for example "<user name>\n<flat>, <building>\n<city> <state>": the user
     * name, then flat and building joined by a comma, then city and state joined by a space.
     */
    private String getAddressToShare(ModelUserProjectBuildingFlatInformation modelAddress){
        return UserInformationManager.getInstance().getUserName() + "\n" +
                            modelAddress.flat_name + ", " + modelAddress.building_name
                + "\n"+
                    modelAddress.city + " " +
                    modelAddress.state;
    }

    private void shareAddress(String address) {
        AndroidUtils.sendShareIntent(activity, address);
    }

    public void shareAddress(){
        ArrayList<ModelUserProjectBuildingFlatInformation> userAddresses = UserInformationManager.getInstance().getUserAddresses();
        // Any count other than one, including zero, goes to the dialog; with zero addresses the
        // dialog opens with no rows.
        if(userAddresses.size() == 1){
            shareAddress(getAddressToShare(userAddresses.get(0)));
        } else {
            Dialog dialog = new ShareAddressDialog(activity, userAddresses, this);
            dialog.show();
        }
    }

    @Override
    public void shareAddress(ModelUserProjectBuildingFlatInformation modelAddress) {
        shareAddress(getAddressToShare(modelAddress));
    }
}
