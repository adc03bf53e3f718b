/*
 * Builds the admin option grid for one project once the parent dashboard reports that user
 * information has loaded. getIntent packs a category id, project id, category type and admin flag
 * into extras. onUserInformationFetchSuccess reads them back, fills the drawer and assembles a
 * ResidentialType holding Notice, Update, Grievance and Committee Member tiles. Each tile carries
 * a click listener that opens another screen, with query strings built from ids held by the
 * UserInformationManager singleton. The tiles are shown in a four-column grid through
 * AdapterResidentialPropertyItem.
 */
package com.ixneto.raunakgroupmanager.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.admin.noticeupdate.ActivityAdminNoticeUpdateList;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.user_residential_info.AdapterResidentialPropertyItem;
import com.ixneto.raunakgroupmanager.user_residential_info.ResidentialPropertyItem;
import com.ixneto.raunakgroupmanager.user_residential_info.ResidentialType;
import com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

public class ActivityAdminProjectOption extends ActivityAdminDashBoard
{
    /**
     * Two of the keys are public, so code outside this class can refer to them; the other two are
     * used only by getIntent and the read-back below.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";
    public static final String EXTRA_URL_PARAMS_CATEGORY_TYPE = "EXTRA_URL_PARAMS_CATEGORY_TYPE";
    private static final String EXTRA_IS_ADMIN_ISSUE_LIST = "EXTRA_IS_ADMIN_ISSUE_LIST";
    /**
     * These hold null and false until user information arrives, and keep those values if the
     * intent is null or reading it throws.
     */
    private String catID = null;
    private String projectId = null;
    private String urlParamCategoryType = null;
    private boolean isAdminIssueList = false;

    /**
     * Null strings are allowed here and come back as null from getStringExtra.
     */
    public static Intent getIntent(Context context, String userCatId, boolean isAdminIssueList , String projectId
            , String urlParamCategoryType)
    {
        Intent intent = new Intent(context, ActivityAdminProjectOption.class);
        intent.putExtra(EXTRA_CATEGORY_ID, userCatId);
        intent.putExtra(EXTRA_IS_ADMIN_ISSUE_LIST, isAdminIssueList);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_URL_PARAMS_CATEGORY_TYPE, urlParamCategoryType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRootActivity(false);
    }

    // This screen keeps its options: the pending counts only refresh its drawer
    @Override
    protected void setDashBoardAdapter()
    {
    }

    /**
     * The extras are read in this callback rather than in onCreate, just before the tiles whose
     * listeners use catID and projectId are built.
     */
    @Override
    public void onUserInformationFetchSuccess(UserInformation userInformation)
    {
        try
        {
            Intent intent = getIntent();
            if(intent != null)
            {
                catID = intent.getStringExtra(EXTRA_CATEGORY_ID);
                projectId = intent.getStringExtra(EXTRA_PROJECT_ID);
                urlParamCategoryType = intent.getStringExtra(EXTRA_URL_PARAMS_CATEGORY_TYPE);
                isAdminIssueList = intent.getBooleanExtra(EXTRA_IS_ADMIN_ISSUE_LIST, false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AndroidUtils.goneView(progressBarLayout);
        setUserInfoDataFromDrawer();

        ResidentialType residentialType = new ResidentialType();
        residentialType.resType = UserResidentialInformationManager.ADMIN_DASHBOARD;
        residentialType.residentialTypes = new ArrayList<>();
        residentialType.name = "Admin";
        residentialType.topBgResId = R.drawable.bg_blue_building;

        //Notice
        ResidentialPropertyItem notice = new ResidentialPropertyItem();
        notice.iconResId = R.drawable.ic_new_document;
        notice.name = "Notice";
        notice.onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The building id list is joined to building_id= by string concatenation, so the
                // query takes whatever text form getBuildingIdList returns.
                String urlParams = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                // Notice and Update open the same list screen with the same query and differ only
                // in the code passed: 10001 here, 10002 for Update.
                AndroidUtils.startActivity(ActivityAdminProjectOption.this, ActivityAdminNoticeUpdateList.getIntent(ActivityAdminProjectOption.this, urlParams, 10001));
            }
        };

        //Update
        ResidentialPropertyItem update = new ResidentialPropertyItem();
        update.iconResId = R.drawable.ic_new_update;
        update.name = "Update";
        update.onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String urlParams = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                AndroidUtils.startActivity(ActivityAdminProjectOption.this, ActivityAdminNoticeUpdateList.getIntent(ActivityAdminProjectOption.this, urlParams, 10002));
            }
        };

        //Issue
        ResidentialPropertyItem grievance = new ResidentialPropertyItem();
        grievance.iconResId = R.drawable.ic_new_grievance;
        grievance.name = "Grievance";
        grievance.onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Any exception from building the intent or starting the screen is printed and
                // swallowed, so a failed tap leaves this screen open.
                try
                {
                    // catID and projectId come from the intent, so both are null if it lacked
                    // them.
                    AndroidUtils.startActivity(ActivityAdminProjectOption.this, ActivityIssueList.getIntent(ActivityAdminProjectOption.this, catID, true , projectId , "building_id"
                            , "builder"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };

        //Committee
        ResidentialPropertyItem memberInfo = new ResidentialPropertyItem();
        memberInfo.iconResId = R.drawable.ic_new_committe;
        memberInfo.name = "Committee Member";
        memberInfo.onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Roles are checked as home, building, then project manager, and the first match
                // picks the key. Home and project managers both send project_id, and with no
                // matching role the committee screen opens with an empty query.
                String urlParams = "";
                if(UserInformationManager.getInstance().isHomeManager())
                {
                    urlParams = "project_id" + "=" + UserInformationManager.getInstance().getProjectIdList();
                }
                else if(UserInformationManager.getInstance().isBuildingManager())
                {
                    urlParams = "building_id" + "=" + UserInformationManager.getInstance().getBuildingIdList();
                }
                else if(UserInformationManager.getInstance().isProjectManager())
                {
                    urlParams = "project_id" + "=" + UserInformationManager.getInstance().getProjectIdList();
                }
                AndroidUtils.startActivity(ActivityAdminProjectOption.this, ActivityNewCommitee.getIntent(ActivityAdminProjectOption.this, urlParams));
            }
        };

        // The order of adding is the order of tiles in the grid.
        residentialType.residentialTypes.add(notice);
        residentialType.residentialTypes.add(update);
        residentialType.residentialTypes.add(grievance);
        // The two literals differ, so this test is always true and Committee Member is always
        // added, giving four tiles.
        if(!"harborview".equalsIgnoreCase("stonegate"))
        {
            residentialType.residentialTypes.add(memberInfo);
        }

        AndroidUtils.setText(residenceNameView, residentialType.name);
        AndroidUtils.setImageBackground(backgroundImage, residentialType.topBgResId);

        // With four tiles totalItems is 4, which is passed to centreItemSpan together with 2 and
        // the same 4 columns the GridLayoutManager uses.
        int totalItems = residentialType.residentialTypes.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        AndroidUtils.centreItemSpan(totalItems, 2
                , 4, gridLayoutManager);
        residentialPropertyList.setLayoutManager(gridLayoutManager);

        AdapterResidentialPropertyItem propertyItemAdapter = new AdapterResidentialPropertyItem(this);
        propertyItemAdapter.setData(residentialType.residentialTypes);
        residentialPropertyList.setAdapter(propertyItemAdapter);
    }
}
