/*
 * Gets a click from an EnableDisabledViewHandler, with its view id, asking to disable or enable.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

public interface IOnEnabledDisabledViewClicked {

    void onViewDisabled(int viewID);

    void onViewEnabled(int viewID);
}
