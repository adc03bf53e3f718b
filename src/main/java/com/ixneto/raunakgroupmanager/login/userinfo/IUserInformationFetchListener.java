package com.ixneto.raunakgroupmanager.login.userinfo;

/**
 * Receives the outcome of UserInformationFetcher; on failure it gets a message string.
 */
public interface IUserInformationFetchListener {

    void onUserInformationFetchSuccess(UserInformation userInformation);
    void onUserInformationFetchFailure(String message);

}
