/*
 * Builds the list of tappable entries for one screen section, chosen by an integer section id from
 * UserResidentialInformationManager. Each entry is a ResidentialPropertyItem with a drawable icon,
 * a display name and a click listener. Most listeners open another activity through
 * AndroidUtils.startActivity. Many of them build a filter string such as "building_id=" or
 * "project_id=" from the UserInformationManager singleton when the tap happens, not when the list
 * is built. The admin section also reads the user's manager role to decide which entries appear
 * and which filter key is used.
 */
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

/**
 * Stateless helper with a single static factory method. Each call builds new item and listener
 * objects and returns a new list, so callers can change the result without affecting later calls.
 */
public class ResidentialPropertyItemManager {
    /**
     * Maps a section id to its items. The activity is captured by every listener and serves as the
     * Context for each Intent and as the starting point for each launch. It must be final so the
     * anonymous listener classes can use it. Any id that no case matches returns an empty list,
     * because the switch has no default branch.
     */
    public static ArrayList<ResidentialPropertyItem> getItems(final Activity activity, int residentialID) {
        // The order of items in this list comes from the items.add calls at the end of each case,
        // not from the order in which the items are built.
        ArrayList<ResidentialPropertyItem> items = new ArrayList<>();
        switch (residentialID) {
            // Home section: share address, grievance, report new issue and documents, added in
            // that order.
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_HOME: {
                ResidentialPropertyItem shareAddressItem;
                shareAddressItem = new ResidentialPropertyItem();
                shareAddressItem.iconResId = R.drawable.svg_map;
                shareAddressItem.name = "Share Address";
                // A new ShareAddressHandler is created on each tap and bound to the captured
                // activity.
                shareAddressItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ShareAddressHandler(activity).shareAddress();
                    }
                };
                ResidentialPropertyItem documentsItem;
                documentsItem = new ResidentialPropertyItem();
                documentsItem.iconResId = R.drawable.svg_document;
                documentsItem.name = "Documents";
                documentsItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The documents screen gets only the activity; its Intent comes from
                        // ActivityDocument's own factory method.
                        AndroidUtils.startActivity(activity, ActivityDocument.getIntent(activity));
                    }
                };

                ResidentialPropertyItem grievanceItem;
                grievanceItem = new ResidentialPropertyItem();
                grievanceItem.iconResId = R.drawable.ic_new_grievance;
                grievanceItem.name = "Grievance";
                grievanceItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem reportNewIssueItem;
                reportNewIssueItem = new ResidentialPropertyItem();
                reportNewIssueItem.iconResId = R.drawable.svg_report_an_issue;
                reportNewIssueItem.name = "Report New Issue";
                reportNewIssueItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The home section passes "3" to the report-issue screen, the building
                        // section passes "2" and the society section passes "1". These strings are
                        // the only difference between the three report entries.
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "3"));
                    }
                };
                // Four entries in this order: Share Address, Grievance, Report New Issue,
                // Documents.
                items.add(shareAddressItem);
                items.add(grievanceItem);
                items.add(reportNewIssueItem);
                items.add(documentsItem);
                break;
            }
            // Building section. Every filter string here uses the building_id key and the building
            // id list of the current user.
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_BUILDING: {
                ResidentialPropertyItem directoryItem;
                directoryItem = new ResidentialPropertyItem();
                directoryItem.iconResId = R.drawable.svg_phone_directory;
                directoryItem.name = "Directory";
                directoryItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The string is built inside onClick, so it reflects the user information
                        // held at tap time. For example, if getBuildingIdList() returned 12, id
                        // would become "building_id=12". Java string concatenation uses the
                        // returned value's string form.
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // The directory screen gets a fixed title plus the filter string. The
                        // society case uses the same screen with a different title and key.
                        AndroidUtils.startActivity(activity, ActivityDirectory.getIntent(activity, "My Building Directory", id));
                    }
                };

                ResidentialPropertyItem committeeItem;
                committeeItem = new ResidentialPropertyItem();
                committeeItem.iconResId = R.drawable.svg_committee;
                committeeItem.name = "Committee";
                committeeItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // The building committee opens ActivityNewCommitee, while the society
                        // committee opens ActivityCommittee. Both receive the same style of filter
                        // string.
                        AndroidUtils.startActivity(activity, ActivityNewCommitee.getIntent(activity, id));
                    }
                };

                ResidentialPropertyItem noticeItem;
                noticeItem = new ResidentialPropertyItem();
                noticeItem.iconResId = R.drawable.svg_notice;
                noticeItem.name = "Notice";
                noticeItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // Notice and Update open the same list activity. The only difference is
                        // the trailing int: 10001 for Notice and 10002 for Update. The same pair
                        // of values is used in the society section.
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem updateItem;
                updateItem = new ResidentialPropertyItem();
                updateItem.iconResId = R.drawable.svg_update;
                updateItem.name = "Update";
                updateItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // Same list screen and filter as Notice above, with 10002 instead of
                        // 10001.
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem grievanceItem;
                grievanceItem = new ResidentialPropertyItem();
                grievanceItem.iconResId = R.drawable.svg_report_an_issue;
                grievanceItem.name = "Grievance";
                grievanceItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem reportNewIssueItem;
                reportNewIssueItem = new ResidentialPropertyItem();
                reportNewIssueItem.iconResId = R.drawable.svg_report_an_issue;
                reportNewIssueItem.name = "Report New Issue";
                reportNewIssueItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "2"));
                    }
                };
                // Six entries: Directory, Committee, Notice, Update, Grievance, Report New Issue.
                items.add(directoryItem);
                items.add(committeeItem);
                items.add(noticeItem);
                items.add(updateItem);
                items.add(grievanceItem);
                items.add(reportNewIssueItem);
                break;
            }
            // Society section. It mirrors the building section but filters by project_id, using
            // getProjectIdList() in place of the building list.
            case UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_SOCIETY: {
                ResidentialPropertyItem directoryItem;
                directoryItem = new ResidentialPropertyItem();
                directoryItem.iconResId = R.drawable.svg_phone_directory;
                directoryItem.name = "Directory";
                directoryItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The filter is read at tap time, as in the building section. For example,
                        // a project id value of 7 gives "project_id=7".
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityDirectory.getIntent(activity, "My Society Directory", id));
                    }
                };

                ResidentialPropertyItem committeeItem;
                committeeItem = new ResidentialPropertyItem();
                committeeItem.iconResId = R.drawable.svg_committee;
                committeeItem.name = "Committee";
                committeeItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        // Unlike the building section, this committee entry opens
                        // ActivityCommittee.
                        AndroidUtils.startActivity(activity, ActivityCommittee.getIntent(activity, id));
                    }
                };

                ResidentialPropertyItem noticeItem;
                noticeItem = new ResidentialPropertyItem();
                noticeItem.iconResId = R.drawable.svg_notice;
                noticeItem.name = "Notice";
                noticeItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        // Notice list for the project filter; 10001 selects the notice variant of
                        // the shared screen.
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem updateItem;
                updateItem = new ResidentialPropertyItem();
                updateItem.iconResId = R.drawable.svg_update;
                updateItem.name = "Update";
                updateItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        // Update list for the project filter; 10002 selects the update variant of
                        // the shared screen.
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem grievanceItem;
                grievanceItem = new ResidentialPropertyItem();
                grievanceItem.iconResId = R.drawable.svg_report_an_issue;
                grievanceItem.name = "Grievance";
                grievanceItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem reportNewIssueItem;
                reportNewIssueItem = new ResidentialPropertyItem();
                reportNewIssueItem.iconResId = R.drawable.svg_report_an_issue;
                reportNewIssueItem.name = "Report New Issue";
                reportNewIssueItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The society section passes "1" to the report-issue screen.
                        AndroidUtils.startActivity(activity, ActivityReportNewIssue.getIntent(activity, "1"));
                    }
                };
                // Same six-entry order as the building section.
                items.add(directoryItem);
                items.add(committeeItem);
                items.add(noticeItem);
                items.add(updateItem);
                items.add(grievanceItem);
                items.add(reportNewIssueItem);
                break;
            }
            // Referral section. Most entries open a referral activity through a plain explicit
            // Intent that carries no extras.
            case UserResidentialInformationManager.REFER_A_FRIEND: {
                ResidentialPropertyItem referItem;
                referItem = new ResidentialPropertyItem();
                referItem.iconResId = R.drawable.svg_phone_directory;
                referItem.name = "Refer";
                referItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No filter string is built here. The referral screens receive only the
                        // activity as Context.
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferFriend.class));

                    }
                };

                ResidentialPropertyItem faqItem;
                faqItem = new ResidentialPropertyItem();
                faqItem.iconResId = R.drawable.svg_committee;
                faqItem.name = "FAQ";
                faqItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralFaq.class));
                    }
                };

                ResidentialPropertyItem historyItem;
                historyItem = new ResidentialPropertyItem();
                historyItem.iconResId = R.drawable.svg_notice;
                historyItem.name = "History";
                historyItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralHistory.class));
                    }
                };

                ResidentialPropertyItem myStatusItem;
                myStatusItem = new ResidentialPropertyItem();
                myStatusItem.iconResId = R.drawable.svg_update;
                myStatusItem.name = "My Status";
                myStatusItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "project_id=" + UserInformationManager.getInstance().getProjectIdList();
                        AndroidUtils.startActivity(activity, ActivityNoticeAndUpdateList.getIntent(activity, id, 10002));

                    }
                };

                ResidentialPropertyItem reportAnIssueItem;
                reportAnIssueItem = new ResidentialPropertyItem();
                reportAnIssueItem.iconResId = R.drawable.svg_report_an_issue;
                reportAnIssueItem.name = "Report an Issue";
                reportAnIssueItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                };

                ResidentialPropertyItem referralPointsItem;
                referralPointsItem = new ResidentialPropertyItem();
                referralPointsItem.iconResId = R.drawable.svg_report_an_issue;
                referralPointsItem.name = "Referral Points";
                referralPointsItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the referral points screen with no extras.
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityReferralPoints.class));
                    }
                };

                ResidentialPropertyItem redeemItem;
                redeemItem = new ResidentialPropertyItem();
                redeemItem.iconResId = R.drawable.svg_report_an_issue;
                redeemItem.name = "Redeem";
                redeemItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the redeem screen with no extras.
                        AndroidUtils.startActivity(activity, new Intent(activity, ActivityRedeem.class));
                    }
                };

                ResidentialPropertyItem leaderBoardItem;
                leaderBoardItem = new ResidentialPropertyItem();
                leaderBoardItem.iconResId = R.drawable.svg_report_an_issue;
                leaderBoardItem.name = "Leader Board";
                leaderBoardItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leader Board shows the coming_soon string as a toast instead of opening
                        // a screen. Both the toast and the string lookup use the application
                        // context.
                        AndroidUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.coming_soon));
                    }
                };
                // Six entries: Refer, Referral Points, Redeem, FAQ, History, Leader Board. No
                // other item built in this case is added to the list.
                items.add(referItem);
                items.add(referralPointsItem);
                items.add(redeemItem);
                items.add(faqItem);
                items.add(historyItem);
                items.add(leaderBoardItem);
                break;
            }
            // Admin section. Which entries appear and which filter key the committee entry uses
            // both depend on the user's manager role.
            case UserResidentialInformationManager.ADMIN_DASHBOARD: {
                ResidentialPropertyItem noticeItem;
                noticeItem = new ResidentialPropertyItem();
                noticeItem.iconResId = R.drawable.ic_new_document;
                noticeItem.name = "Notice";
                noticeItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // Admin notices open ActivityAdminNoticeUpdateList instead of the resident
                        // list screen, but keep the same 10001 and 10002 convention and the
                        // building_id filter.
                        AndroidUtils.startActivity(activity, ActivityAdminNoticeUpdateList.getIntent(activity, id, 10001));
                    }
                };

                ResidentialPropertyItem updateItem;
                updateItem = new ResidentialPropertyItem();
                updateItem.iconResId = R.drawable.ic_new_update;
                updateItem.name = "Update";
                updateItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                        // Same admin screen as Notice; 10002 selects the update variant.
                        AndroidUtils.startActivity(activity, ActivityAdminNoticeUpdateList.getIntent(activity, id, 10002));
                    }
                };

                ResidentialPropertyItem grievanceItem;
                grievanceItem = new ResidentialPropertyItem();
                grievanceItem.iconResId = R.drawable.ic_new_grievance;
                grievanceItem.name = "Grievance";
                grievanceItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // get(0) throws when the owned project list is empty, and the chain fails
                        // if that list is null. Either failure lands in the catch below, so the
                        // tap shows a toast and does not crash.
                        try {
                            // issues are loaded by the first owned project's id
                            AndroidUtils.startActivity(activity, ActivityIssueList.getIntent(activity, "3", true,
                                    UserInformationManager.getInstance().getProjectListOwned().get(0).id, "project_id", "builder"));
                        } catch (Exception e) {
                            // The failure is printed and then reported to the user with the
                            // nothing_to_show string.
                            e.printStackTrace();
                            AndroidUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.nothing_to_show));
                        }
                    }
                };

                ResidentialPropertyItem committeeMemberItem;
                committeeMemberItem = new ResidentialPropertyItem();
                committeeMemberItem.iconResId = R.drawable.ic_new_committe;
                committeeMemberItem.name = "Committee Member";
                committeeMemberItem.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays empty if the user has none of the three manager roles. In that
                        // case the committee screen receives an empty filter string.
                        String id = "";
                        // The checks run in a fixed order, so the first matching role wins. A user
                        // who is both a home manager and a building manager gets project_id,
                        // because isHomeManager is tested first.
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
                        // The committee screen is opened with whichever filter the role checks
                        // produced, including the empty one.
                        AndroidUtils.startActivity(activity, ActivityNewCommitee.getIntent(activity, id));
                    }
                };


                // Home managers get only Grievance and Committee Member. All other users also get
                // Notice and Update, placed before the remaining two entries.
                if (!UserInformationManager.getInstance().isHomeManager()) {
                    items.add(noticeItem);
                    items.add(updateItem);
                }
                // These two entries are added for every user, so the admin list always has at
                // least two items.
                items.add(grievanceItem);
                items.add(committeeMemberItem);
            }
            break;
        }
        // Returns the filled list, or an empty list when residentialID matched no case.
        return items;
    }

}
