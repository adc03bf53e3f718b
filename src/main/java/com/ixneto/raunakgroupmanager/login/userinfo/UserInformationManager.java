/*
 * Holds the signed-in user for the whole app as a lazily created singleton. setUp clears the
 * in-memory user and passes the stored sign-in response to UserInformationParser.
 * setUserInformation is package-private, so only classes in this package can install a user. Every
 * public getter goes through getInfo, which substitutes an empty UserInformation when no user is
 * set, so callers never dereference a null user. markRead and isRead keep comma-separated ID lists
 * in storage under the caller's key.
 */
package com.ixneto.raunakgroupmanager.login.userinfo;

import android.app.Activity;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.storage.StorageManager;

import java.util.ArrayList;
import java.util.Arrays;

public class UserInformationManager {

    static final String KEY_STORAGE_USER_INFORMATION = "KEY_STORAGE_USER_INFORMATION";

    private static UserInformationManager instance;
    private UserInformation userInformation;

    public static UserInformationManager getInstance() {
        if (instance == null) {
            instance = new UserInformationManager();
        }
        return instance;
    }

    // Restores the signed-in user kept by the last sign-in
    public void setUp() {
        // The user is cleared first, so a missing or empty stored response leaves no user behind
        // from before.
        userInformation = null;
        String response = StorageManager.getInstance().getDataString(KEY_STORAGE_USER_INFORMATION);
        if (!TextUtils.isEmpty(response)) {
            UserInformationParser.parseAndGetData(response);
        }
    }

    void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    UserInformation getUserInformation() {
        return userInformation;
    }

    private UserInformation getInfo() {
        // The substitute is not kept: each call made without a user returns a new object.
        return userInformation == null ? new UserInformation() : userInformation;
    }

    public boolean isUserLoggedIn() {
        // A user without a non-empty token does not count as signed in.
        return userInformation != null && !TextUtils.isEmpty(userInformation.token);
    }

    public void fetchUserInformation(IUserInformationFetchListener listener) {
        new UserInformationFetcher(listener).fetch();
    }

    public void logoutOpenSignInPage(Activity activity) {
        // Memory and storage are both cleared before the sign-in page opens with an empty back
        // stack, so Back cannot return to the signed-in screens.
        userInformation = null;
        StorageManager.getInstance().removeData(KEY_STORAGE_USER_INFORMATION);
        AndroidUtils.startActivityClearBackStack(activity, ActivitySignIn.getIntent(activity));
    }

    public String getToken() {
        return TextUtils.getUsableString(getInfo().token);
    }

    public String getUserID() {
        return TextUtils.getUsableString(getInfo().user_id);
    }

    public String getUserName() {
        UserInformation info = getInfo();
        // trim drops the joining space when one of the names is empty; for example, a first name
        // with no last name gives just the first name.
        return (TextUtils.getUsableString(info.first_name) + " " + TextUtils.getUsableString(info.last_name)).trim();
    }

    public String getUserEmail() {
        return TextUtils.getUsableString(getInfo().email);
    }

    public String getUserPicUrl() {
        return TextUtils.getUsableString(getInfo().profile_img);
    }

    public boolean isHomeManager() {
        // Comparing from the literal makes a null manager type give false instead of throwing, and
        // the case of the stored value does not matter.
        return "home_manager".equalsIgnoreCase(getInfo().manager_type);
    }

    public boolean isProjectManager() {
        return "project_manager".equalsIgnoreCase(getInfo().manager_type);
    }

    public boolean isBuildingManager() {
        return "building_manager".equalsIgnoreCase(getInfo().manager_type);
    }

    public boolean isCommitteeManager() {
        return "committee_manager".equalsIgnoreCase(getInfo().manager_type);
    }

    public boolean isBuilderEmployee() {
        // True if any building entry marks the user as a builder employee.
        for (ProfileBuildingInfo info : getInfo().profileBuildingInfos) {
            if (info.is_builder_employee) {
                return true;
            }
        }
        return false;
    }

    public String getProjectIdList() {
        return TextUtils.getUsableString(getInfo().projectIdList);
    }

    public String getBuildingIdList() {
        return TextUtils.getUsableString(getInfo().buildingIdList);
    }

    public ArrayList<Project> getProjectList() {
        return getInfo().projects;
    }

    public ArrayList<Project> getProjectListOwned() {
        return getInfo().projectsOwned;
    }

    public ArrayList<Building> getBuildingListOwned() {
        return getInfo().buildingsOwned;
    }

    public ArrayList<ModelUserProjectBuildingFlatInformation> getUserAddresses() {
        return getInfo().modelUserProjectBuildingFlatInformations;
    }

    public ArrayList<ProfileBuildingInfo> getProfileBuildingInfos() {
        return getInfo().profileBuildingInfos;
    }

    public void setProfileBuildingInfos(ArrayList<ProfileBuildingInfo> profileBuildingInfos) {
        getInfo().profileBuildingInfos = profileBuildingInfos;
    }

    public ArrayList<ProfileBuildingInfo> getIssueTypes() {
        return getInfo().issueTypes;
    }

    public void setIssueTypes(ArrayList<ProfileBuildingInfo> issueTypes) {
        getInfo().issueTypes = issueTypes;
    }

    public void markRead(String key, String id) {
        // Checking first keeps each ID in the list only once.
        if (!isRead(key, id)) {
            String ids = StorageManager.getInstance().getDataString(key);
            // Example: stored 4,7 with id 9 gives 4,7,9; with nothing stored, the list becomes
            // just 9.
            StorageManager.getInstance().saveData(key, TextUtils.isEmpty(ids) ? id : ids + "," + id);
        }
    }

    public boolean isRead(String key, String id) {
        // Whole entries are compared, so id 1 does not match a stored 11.
        return Arrays.asList(StorageManager.getInstance().getDataString(key).split(",")).contains(id);
    }
}
