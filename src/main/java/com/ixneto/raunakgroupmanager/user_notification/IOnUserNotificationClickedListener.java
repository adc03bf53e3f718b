/*
 * Lets the list adapter pass a tapped notice or update, with its type code, to its host.
 */
package com.ixneto.raunakgroupmanager.user_notification;

import com.ixneto.raunakgroupmanager.user_residential_info.notices.NoticeAndUpdateInfo;

public interface IOnUserNotificationClickedListener {
    public void onNoticeAndUpdateNotificationClick(NoticeAndUpdateInfo info, int type);
}
