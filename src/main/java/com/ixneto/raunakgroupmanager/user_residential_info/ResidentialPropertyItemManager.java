package com.ixneto.raunakgroupmanager.user_residential_info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.admin.noticeupdate.ActivityAdminNoticeUpdateList;
import com.ixneto.raunakgroupmanager.committee.ActivityCommittee;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.directory.ActivityDirectory;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.referral.ActivityReferFriend;
import com.ixneto.raunakgroupmanager.referral.faq.ActivityReferralFaq;
import com.ixneto.raunakgroupmanager.referral.history.ActivityReferralHistory;
import com.ixneto.raunakgroupmanager.referral.redeem.ActivityRedeem;
import com.ixneto.raunakgroupmanager.referral.referralpoints.ActivityReferralPoints;
import com.ixneto.raunakgroupmanager.user_residential_info.documents.ActivityDocument;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityReportNewIssue;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateList;
import com.ixneto.raunakgroupmanager.user_residential_info.shareaddress.ShareAddressHandler;

import java.util.ArrayList;

public class ResidentialPropertyItemManager {
    public static ArrayList<ResidentialPropertyItem> getItems(final Activity activity, int residentialID) {
        ArrayList<ResidentialPropertyItem> items = new ArrayList<>();
        switch (residentialID) {
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_HOME: {
                ResidentialPropertyItem item;
                item = new ResidentialPropertyItem();
                item.iconResId = R.drawable.svg_map;
                item.name = "Share Address";
                item.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ShareAddressHandler(activity).shareAddress();
                    }
                };
                ResidentialPropertyItem item2;
                item2 = new ResidentialPropertyItem();
                item2.iconResId = R.drawable.svg_document;
                item2.name = "Documents";
                item2.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, ActivityDocument.getIntent(activity));
                    }
                };

                ResidentialPropertyItem item4;
                item4 = new ResidentialPropertyItem();
                item4.iconResId = R.drawable.ic_new_grievance;
                item4.name = "Grievance";
                item4.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem item5;
                item5 = new ResidentialPropertyItem();
                item5.iconResId = R.drawable.svg_report_an_issue;
                item5.name = "Report New Issue";
                item5.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "3"));
                    }
                };
                items.add(item);
                items.add(item4);
                items.add(item5);
                items.add(item2);
                break;
            }
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_BUILDING: {
                ResidentialPropertyItem item;
                item = new ResidentialPropertyItem();
                item.iconResId = R.drawable.svg_phone_directory;
                item.name = "Directory";
                item.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityDirectory.getIntent(activity, "My Building Directory", id));
                    }
                };

                ResidentialPropertyItem item2;
                item2 = new ResidentialPropertyItem();
                item2.iconResId = R.drawable.svg_committee;
                item2.name = "Committee";
                item2.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityNewCommitee.getIntent(activity, id));
                    }
                };

                ResidentialPropertyItem item4;
                item4 = new ResidentialPropertyItem();
                item4.iconResId = R.drawable.svg_notice;
                item4.name = "Notice";
                item4.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem item5;
                item5 = new ResidentialPropertyItem();
                item5.iconResId = R.drawable.svg_update;
                item5.name = "Update";
                item5.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem item6;
                item6 = new ResidentialPropertyItem();
                item6.iconResId = R.drawable.svg_report_an_issue;
                item6.name = "Grievance";
                item6.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem item7;
                item7 = new ResidentialPropertyItem();
                item7.iconResId = R.drawable.svg_report_an_issue;
                item7.name = "Report New Issue";
                item7.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "2"));
                    }
                };
                items.add(item);
                items.add(item2);
                items.add(item4);
                items.add(item5);
                items.add(item6);
                items.add(item7);
                break;
            }
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_SOCIETY: {
                ResidentialPropertyItem item;
                item = new ResidentialPropertyItem();
                item.iconResId = R.drawable.svg_phone_directory;
                item.name = "Directory";
                item.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityDirectory.getIntent(activity, "My Society Directory", id));
                    }
                };

                ResidentialPropertyItem item2;
                item2 = new ResidentialPropertyItem();
                item2.iconResId = R.drawable.svg_committee;
                item2.name = "Committee";
                item2.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityCommittee.getIntent(activity, id));
                    }
                };

                ResidentialPropertyItem item4;
                item4 = new ResidentialPropertyItem();
                item4.iconResId = R.drawable.svg_notice;
                item4.name = "Notice";
                item4.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem item5;
                item5 = new ResidentialPropertyItem();
                item5.iconResId = R.drawable.svg_update;
                item5.name = "Update";
                item5.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem item6;
                item6 = new ResidentialPropertyItem();
                item6.iconResId = R.drawable.svg_report_an_issue;
                item6.name = "Grievance";
                item6.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem item7;
                item7 = new ResidentialPropertyItem();
                item7.iconResId = R.drawable.svg_report_an_issue;
                item7.name = "Report New Issue";
                item7.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "1"));
                    }
                };
                items.add(item);
                items.add(item2);
                items.add(item4);
                items.add(item5);
                items.add(item6);
                items.add(item7);
                break;
            }
            case UserResidentialInformationManager.REFER_A_FRIEND: {
                ResidentialPropertyItem item;
                item = new ResidentialPropertyItem();
                item.iconResId = R.drawable.svg_phone_directory;
                item.name = "Refer";
                item.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferFriend.class));

                    }
                };

                ResidentialPropertyItem item2;
                item2 = new ResidentialPropertyItem();
                item2.iconResId = R.drawable.svg_committee;
                item2.name = "FAQ";
                item2.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralFaq.class));
                    }
                };

                ResidentialPropertyItem item9;
                item9 = new ResidentialPropertyItem();
                item9.iconResId = R.drawable.svg_notice;
                item9.name = "History";
                item9.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralHistory.class));
                    }
                };

                ResidentialPropertyItem item5;
                item5 = new ResidentialPropertyItem();
                item5.iconResId = R.drawable.svg_update;
                item5.name = "My Status";
                item5.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));

                    }
                };

                ResidentialPropertyItem item6;
                item6 = new ResidentialPropertyItem();
                item6.iconResId = R.drawable.svg_report_an_issue;
                item6.name = "Report an Issue";
                item6.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem item10;
                item10 = new ResidentialPropertyItem();
                item10.iconResId = R.drawable.svg_report_an_issue;
                item10.name = "Referral Points";
                item10.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralPoints.class));
                    }
                };

                ResidentialPropertyItem item7;
                item7 = new ResidentialPropertyItem();
                item7.iconResId = R.drawable.svg_report_an_issue;
                item7.name = "Redeem";
                item7.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityRedeem.class));
                    }
                };

                ResidentialPropertyItem item8;
                item8 = new ResidentialPropertyItem();
                item8.iconResId = R.drawable.svg_report_an_issue;
                item8.name = "Leader Board";
                item8.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.coming_soon));
                    }
                };
                items.add(item);
                items.add(item10);
                items.add(item7);
                items.add(item2);
                items.add(item9);
                items.add(item8);
                break;
            }
            case UserResidentialInformationManager.ADMIN_DASHBOARD: {
                ResidentialPropertyItem item;
                item = new ResidentialPropertyItem();
                item.iconResId = R.drawable.ic_new_document;
                item.name = "Notice";
                item.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityAdminNoticeUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem item2;
                item2 = new ResidentialPropertyItem();
                item2.iconResId = R.drawable.ic_new_update;
                item2.name = "Update";
                item2.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        AndroidUtils.startActivity(activity, ActivityAdminNoticeUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem item7;
                item7 = new ResidentialPropertyItem();
                item7.iconResId = R.drawable.ic_new_grievance;
                item7.name = "Grievance";
                item7.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // issues are loaded by the first owned project's id
                            AndroidUtils.startActivity(activity, ActivityIssueList.getIntent(activity, "3", true,
                                    UserInformationManager.getInstance().getProjectListOwned().get(0).id, "project_id", "builder"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AndroidUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.nothing_to_show));
                        }
                    }
                };

                ResidentialPropertyItem item8;
                item8 = new ResidentialPropertyItem();
                item8.iconResId = R.drawable.ic_new_committe;
                item8.name = "Committee Member";
                item8.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "";
                        if (UserInformationManager.getInstance().isHomeManager()) {
                            id = "project_id="
                                    +
                                    UserInformationManager.getInstance().getProjectIdList();
                        } else if (UserInformationManager.getInstance().isBuildingManager()) {
                            id = "building_id="
                                    +
                                    UserInformationManager.getInstance().getBuildingIdList();
                        } else if (UserInformationManager.getInstance().isProjectManager()) {
                            id = "project_id="
                                    +
                                    UserInformationManager.getInstance().getProjectIdList();
                        }
                        AndroidUtils.startActivity(activity, ActivityNewCommitee.getIntent(activity, id));
                    }
                };


                if (!UserInformationManager.getInstance().isHomeManager()) {
                    items.add(item);
                    items.add(item2);
                }
                items.add(item7);
                items.add(item8);
            }
            break;
        }
        return items;
    }

}
