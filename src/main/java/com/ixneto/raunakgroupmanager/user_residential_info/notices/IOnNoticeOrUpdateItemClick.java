/*
 * Callback through which the list adapter reports a tapped notice or update to its host.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

public interface IOnNoticeOrUpdateItemClick
{
    void onNoticeOrUpdateItemClick(NoticeAndUpdateInfo notice);
}
