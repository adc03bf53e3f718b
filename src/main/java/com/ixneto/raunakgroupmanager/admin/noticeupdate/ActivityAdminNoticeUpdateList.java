/*
 * Shows the notice-and-update list from ActivityNoticeAndUpdateList and adds a create button. The
 * button is visible only to committee managers and opens ActivityCreateNoticeUpdate for the same
 * type. getIntent builds the launch intent for this screen.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateList;

public class ActivityAdminNoticeUpdateList extends ActivityNoticeAndUpdateList {

    ImageButton createNoticeUpdateButton;

    /**
     * Puts the URL parameters and the numeric list type into the intent under the EXTRA_URL_PARAMS
     * and EXTRA_TYPE keys.
     */
    public static Intent getIntent(Context context, String url_params, int type){
         Intent intent = new Intent(context, ActivityAdminNoticeUpdateList.class);
         intent.putExtra("EXTRA_URL_PARAMS", url_params);
         intent.putExtra("EXTRA_TYPE", type);
         return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is looked up in the inherited container only after super.onCreate has run.
        createNoticeUpdateButton = container.findViewById(R.id.createNewNoticeUpdate);
        if (UserInformationManager.getInstance().isCommitteeManager()){
            AndroidUtils.showView(createNoticeUpdateButton);
        } else
            AndroidUtils.goneView(createNoticeUpdateButton);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the inherited type on, so the create screen makes a notice or an update
                // that matches this list.
                AndroidUtils.startActivity(ActivityAdminNoticeUpdateList.this, ActivityCreateNoticeUpdate.getIntent(ActivityAdminNoticeUpdateList.this, type));
            }
        };

        AndroidUtils.setOnClickListener(createNoticeUpdateButton, onClickListener);
    }

}
