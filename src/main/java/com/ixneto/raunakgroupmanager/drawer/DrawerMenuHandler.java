/*
 * Builds the rows of a navigation drawer as DrawerModel objects, choosing a guest set or a larger
 * logged-in set from the login state held by the UserInformationManager singleton. Each row
 * factory sets a title, a selected flag that is true when the hosting activity is already that
 * row's destination, and a click listener. The listener starts the destination unless the user is
 * already there, then closes the drawer from its start edge. Role checks on the same singleton
 * pick the filter query passed to the committee, notice and update screens, and decide whether the
 * notice and update rows appear. The listeners capture the activity and drawer they were built
 * with.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.about.ActivityAbout;
import com.ixneto.raunakgroupmanager.admin.ActivityAdminDashBoard;
import com.ixneto.raunakgroupmanager.admin.noticeupdate.ActivityAdminNoticeUpdateList;
import com.ixneto.raunakgroupmanager.award.ActivityAward;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.contact_us.ActivityContactUs;
import com.ixneto.raunakgroupmanager.emicalc.ActivityEmiCalculator;
import com.ixneto.raunakgroupmanager.home.ActivityHome;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.new_commitee.ActivityNewCommitee;
import com.ixneto.raunakgroupmanager.news.NewsActivity;
import com.ixneto.raunakgroupmanager.offers.ActivityOffers;
import com.ixneto.raunakgroupmanager.project_detail.ProjectDetailsActivity;
import com.ixneto.raunakgroupmanager.project_list.ActivityProjectList;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.project_list.favourite.ActivityFavouriteProjectsList;
import com.ixneto.raunakgroupmanager.schedulevisit.ActivityScheduleVisit;
import com.ixneto.raunakgroupmanager.user_notification.ActivityNotification;
import com.ixneto.raunakgroupmanager.user_residential_info.ActivityResidentialInformation;
import com.ixneto.raunakgroupmanager.user_residential_info.UserResidentialInformationManager;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;

import java.util.ArrayList;

/**
 * Keeps no state of its own. Every factory returns a new DrawerModel whose listener holds the
 * activity and DrawerLayout passed in, so each hosting activity needs its own list rather than a
 * shared one.
 */
public class DrawerMenuHandler {

    /**
     * Row that opens the committee screen with a filter query built from the current user's role.
     * The query is built when the row is tapped, not when the list is built, so it uses the role
     * data current at that moment.
     */
    @NonNull
    private static DrawerModel getDrawerCommiteeModel(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel committeeModel = new DrawerModel();
        committeeModel.title = "Committee Member";
        committeeModel.selected = activity instanceof ActivityNewCommitee;
        committeeModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row while already on the committee screen starts nothing and only
                // closes the drawer. This keeps a duplicate copy of the screen off the back stack.
                if (!(activity instanceof ActivityNewCommitee)) {
                    // Stays empty when the user is neither a home, project nor building manager,
                    // so ActivityNewCommitee gets "" as its query.
                    String query = "";
                    // Project roles are checked first, so a user who is both a project manager and
                    // a building manager gets "project_id=" plus the project id list, and the
                    // building branch is skipped.
                    if (UserInformationManager.getInstance().isHomeManager()
                            || UserInformationManager.getInstance().isProjectManager()) {
                        query = "project_id=" + UserInformationManager.getInstance().getProjectIdList();

                    } else if (UserInformationManager.getInstance().isBuildingManager()) {
                        query = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                    }

                    Intent intent = ActivityNewCommitee.getIntent(activity, query);
                    AndroidUtils.startActivity(activity, intent);
                }
                // Runs on every tap, including the no-op case, so tapping the current screen's row
                // still dismisses the drawer.
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return committeeModel;
    }

    /**
     * The row gets no title, selection or listener. Only its view type sets it apart from the
     * default menu-row type.
     */
    @NonNull
    private static DrawerModel getDrawerDividerModel() {
        DrawerModel dividerModel = new DrawerModel();
        // 100002 marks a divider row
        dividerModel.viewType = 100002;
        return dividerModel;
    }

    /**
     * The selected flag and the click guard use the same instanceof test, so the highlighted row
     * is exactly the one whose tap does nothing but close the drawer.
     */
    @NonNull
    private static DrawerModel getDrawerFavouriteModel(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel favoriteModel = new DrawerModel();
        favoriteModel.title = "Favourites";
        favoriteModel.selected = activity instanceof ActivityFavouriteProjectsList;
        favoriteModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityFavouriteProjectsList)) {
                    Intent intent = ActivityFavouriteProjectsList.getIntent(activity);
                    AndroidUtils.startActivity(activity, intent);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return favoriteModel;
    }

    /**
     * Public entry point. The login check runs on each call, so a caller must rebuild the list
     * after logging in or out to switch between the guest and logged-in sets.
     */
    public static ArrayList<DrawerModel> getDrawerMenuList(Activity activity, DrawerLayout drawerLayout) {
        if (UserInformationManager.getInstance().isUserLoggedIn()) {
            return getDrawerMenuListForLoggedInUser(activity, drawerLayout);
        } else {
            return getDrawerMenuListForGuest(activity, drawerLayout);
        }
    }

    /**
     * Guest menu with public-facing screens only. It has no dashboard, residential, notification,
     * grievance or committee rows.
     */
    private static ArrayList<DrawerModel> getDrawerMenuListForGuest(Activity activity, DrawerLayout drawerLayout) {

        DrawerModel homeModel = getDrawerModelHome(activity, drawerLayout);

        DrawerModel projectModel = getDrawerModelProjects(activity, drawerLayout);

        DrawerModel favoriteModel = getDrawerFavouriteModel(activity, drawerLayout);

        DrawerModel dividerModel = getDrawerDividerModel();

        DrawerModel offersModel = getDrawerOffersModel(activity, drawerLayout);

        DrawerModel siteVisitModel = getDrawerModelScheduleVisit(activity, drawerLayout);

        DrawerModel emiCalcModel = getDrawerModelEMICalculator(activity, drawerLayout);

        DrawerModel awardModel = getDrawerModelAwards(activity, drawerLayout);

        DrawerModel newsModel = getDrawerModelNews(activity, drawerLayout);

        DrawerModel aboutUsModel = getDrawerModelAboutUs(activity, drawerLayout);

        DrawerModel contactUsModel = getDrawerModelContactUs(activity, drawerLayout);


        // The order of these adds is the display order: Home, Projects, Favourites, Offers, Site
        // Visit, EMI Calculator, Awards, News, About Us, Contact Us, ten rows in all.
        ArrayList<DrawerModel> menuItemsList = new ArrayList<>();
        menuItemsList.add(homeModel);
        menuItemsList.add(projectModel);
        menuItemsList.add(favoriteModel);
        menuItemsList.add(offersModel);
        menuItemsList.add(siteVisitModel);
        menuItemsList.add(emiCalcModel);
        menuItemsList.add(awardModel);
        menuItemsList.add(newsModel);
        menuItemsList.add(aboutUsModel);
        menuItemsList.add(contactUsModel);
        return menuItemsList;
    }

    /**
     * Logged-in menu. The resident and admin rows come first, then a divider, then the same public
     * rows the guest menu shows, without Home. That is 20 rows, or 18 for a home manager.
     */
    private static ArrayList<DrawerModel> getDrawerMenuListForLoggedInUser(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel dashboardModel = new DrawerModel();
        dashboardModel.title = "Dashboard";
        dashboardModel.selected = activity instanceof ActivityAdminDashBoard;
        dashboardModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityAdminDashBoard)) {
                    Intent intent = ActivityAdminDashBoard.getIntent(activity);
                    // Unlike the other rows, this goes through startActivityClearBackStack, so
                    // reaching the dashboard from the drawer is meant to drop the screens stacked
                    // before it.
                    AndroidUtils.startActivityClearBackStack(activity, intent);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        // The four residential rows share one ActivityResidentialInformation class and differ only
        // in resType. That value is read once here, and -1 is used when the host is some other
        // activity. Each selected test also checks instanceof, so -1 never marks a row.
        int type = -1;
        if (activity instanceof ActivityResidentialInformation) {
            type = ((ActivityResidentialInformation) activity).resType;
        }
        DrawerModel myHomeModel = new DrawerModel();
        myHomeModel.title = "My Home";
        // Selected only when both the activity class and its resType match. On the "My Building"
        // screen, for example, this row stays unselected.
        myHomeModel.selected = activity instanceof ActivityResidentialInformation && type == UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_HOME;
        myHomeModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no guard here. startResidentialInfoActivity decides whether to launch,
                // so moving from "My Home" to "My Building" still starts a new screen.
                startResidentialInfoActivity(UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_HOME, activity);
                drawerLayout.closeDrawer(Gravity.START);
            }
        };

        DrawerModel myBuildingModel = new DrawerModel();
        myBuildingModel.title = "My Building";
        myBuildingModel.selected = activity instanceof ActivityResidentialInformation && type == UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_BUILDING;
        myBuildingModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startResidentialInfoActivity(UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_BUILDING, activity);
                drawerLayout.closeDrawer(Gravity.START);

            }
        };
        DrawerModel mySocietyModel = new DrawerModel();
        mySocietyModel.title = "My Society";
        mySocietyModel.selected = activity instanceof ActivityResidentialInformation && type == UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_SOCIETY;
        mySocietyModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startResidentialInfoActivity(UserResidentialInformationManager.RESIDENTIAL_TYPE_MY_SOCIETY, activity);
                drawerLayout.closeDrawer(Gravity.START);

            }
        };

        DrawerModel referFriendModel = new DrawerModel();
        referFriendModel.title = "Refer a Friend";
        referFriendModel.selected = activity instanceof ActivityResidentialInformation && type == UserResidentialInformationManager.REFER_A_FRIEND;
        referFriendModel.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startResidentialInfoActivity(UserResidentialInformationManager.REFER_A_FRIEND, activity);
                drawerLayout.closeDrawer(Gravity.START);

            }
        };

        DrawerModel notificationModel = getDrawerNotificationModel(activity, drawerLayout);

        DrawerModel projectModel = getDrawerModelProjects(activity, drawerLayout);

        DrawerModel favoriteModel = getDrawerFavouriteModel(activity, drawerLayout);

        DrawerModel dividerModel = getDrawerDividerModel();

        DrawerModel offersModel = getDrawerOffersModel(activity, drawerLayout);

        DrawerModel siteVisitModel = getDrawerModelScheduleVisit(activity, drawerLayout);

        DrawerModel emiCalcModel = getDrawerModelEMICalculator(activity, drawerLayout);

        DrawerModel awardModel = getDrawerModelAwards(activity, drawerLayout);

        DrawerModel newsModel = getDrawerModelNews(activity, drawerLayout);

        DrawerModel aboutUsModel = getDrawerModelAboutUs(activity, drawerLayout);

        DrawerModel contactUsModel = getDrawerModelContactUs(activity, drawerLayout);

        DrawerModel committeeModel = getDrawerCommiteeModel(activity, drawerLayout);


        ArrayList<DrawerModel> menuItemsList = new ArrayList<>();
        menuItemsList.add(dashboardModel);
        menuItemsList.add(myHomeModel);
        menuItemsList.add(myBuildingModel);
        menuItemsList.add(mySocietyModel);
        menuItemsList.add(referFriendModel);
        menuItemsList.add(notificationModel);

        // Home managers do not get the Notice and Update rows. Every other logged-in user gets
        // both, placed between Notifications and Grievance.
        if (!UserInformationManager.getInstance().isHomeManager()) {
            menuItemsList.add(getDrawerModelNotice(activity, drawerLayout));
            menuItemsList.add(getDrawerModelUpdate(activity, drawerLayout));
        }

        menuItemsList.add(getGrievanceModel(activity, drawerLayout));
        menuItemsList.add(committeeModel);
        // This divider is the only one added. It separates the account-specific rows above it from
        // the public rows below it.
        menuItemsList.add(dividerModel);
        menuItemsList.add(projectModel);
        menuItemsList.add(favoriteModel);
        menuItemsList.add(offersModel);
        menuItemsList.add(siteVisitModel);
        menuItemsList.add(emiCalcModel);
        menuItemsList.add(awardModel);
        menuItemsList.add(newsModel);
        menuItemsList.add(aboutUsModel);
        menuItemsList.add(contactUsModel);

        return menuItemsList;
    }

    /**
     * Awards row. It launches through AndroidUtils.startActivity, the same helper the favourites
     * and committee rows use, rather than a direct startActivity with a slide animation.
     */
    @NonNull
    private static DrawerModel getDrawerModelAwards(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Awards";
        model.selected = activity instanceof ActivityAward;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityAward)) {
                    AndroidUtils.startActivity(activity, ActivityAward.getIntent(activity));
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelAboutUs(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "About Us";
        model.selected = activity instanceof ActivityAbout;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityAbout)) {
                    Intent intent = ActivityAbout.getIntent(activity);
                    // overridePendingTransition has to follow startActivity straight away so the
                    // slide_in/slide_out pair applies to this transition.
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelContactUs(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Contact Us";

        model.selected = activity instanceof ActivityContactUs;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityContactUs)) {
                    activity.startActivity(ActivityContactUs.getIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelEMICalculator(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "EMI Calculator";

        model.selected = activity instanceof ActivityEmiCalculator;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityEmiCalculator)) {
                    activity.startActivity(ActivityEmiCalculator.getIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };

        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelHome(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Home";
        // Home is never shown as selected and has no already-here guard, so every tap relaunches
        // ActivityHome.
        model.selected = false;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ActivityHome.getIntent(activity);
                // NEW_TASK together with CLEAR_TOP means that if ActivityHome is already in the
                // task, the activities above it are finished and it comes to the front instead of
                // stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelNews(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "News";
        model.selected = activity instanceof NewsActivity;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof NewsActivity)) {
                    activity.startActivity(NewsActivity.getIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    /**
     * Notice row. ActivityAdminNoticeUpdateList serves both this row and Update, told apart by
     * getType(). This row uses 10001 both to test selection and to open the list.
     */
    private static DrawerModel getDrawerModelNotice(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Notice";
        model.selected = activity instanceof ActivityAdminNoticeUpdateList
                && ((ActivityAdminNoticeUpdateList) activity).getType() == 10001;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new list when the host is another activity, or the same list class
                // showing the other type. So moving from Update to Notice opens a new screen.
                if (!(activity instanceof ActivityAdminNoticeUpdateList)
                        || ((ActivityAdminNoticeUpdateList) activity).getType() != 10001) {
                    // Same role-based query as the committee row: project ids for home or project
                    // managers, building ids for building managers, otherwise "".
                    String query = "";
                    if (UserInformationManager.getInstance().isHomeManager()
                            || UserInformationManager.getInstance().isProjectManager()) {
                        query = "project_id=" + UserInformationManager.getInstance().getProjectIdList();

                    } else if (UserInformationManager.getInstance().isBuildingManager()) {
                        query = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                    }
                    Intent intent = ActivityAdminNoticeUpdateList.getIntent(activity, query,
                            10001);
                    AndroidUtils.startActivity(activity, intent);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelProjects(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Projects";
        // The second test keeps Projects unselected on the favourites screen, even though that
        // screen could also pass the ActivityProjectList check.
        model.selected = activity instanceof ActivityProjectList
                && !(activity instanceof ActivityFavouriteProjectsList);
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityProjectList
                        && !(activity instanceof ActivityFavouriteProjectsList))) {
                    Intent intent = ActivityProjectList.getIntent(activity);
                    // Reuses the task's existing project list if it has one, clearing the screens
                    // above it, the same way the Home row does.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerModelScheduleVisit(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Schedule a Site Visit";
        model.selected = activity instanceof ActivityScheduleVisit;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityScheduleVisit)) {
                    // Starting from a project detail screen carries that screen's mProjectId into
                    // the visit form. From any other screen the form gets null.
                    String projectId = null;
                    if (activity instanceof ProjectDetailsActivity) {
                        projectId = ((ProjectDetailsActivity) activity).mProjectId;
                    }
                    activity.startActivity(ActivityScheduleVisit.getIntent(activity, projectId));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    /**
     * Update row, the twin of Notice. It opens the same list class with type 10002 and the same
     * role-based query.
     */
    private static DrawerModel getDrawerModelUpdate(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Update";
        model.selected = activity instanceof ActivityAdminNoticeUpdateList
                && ((ActivityAdminNoticeUpdateList) activity).getType() == 10002;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityAdminNoticeUpdateList)
                        || ((ActivityAdminNoticeUpdateList) activity).getType() != 10002) {
                    String query = "";
                    if (UserInformationManager.getInstance().isHomeManager()
                            || UserInformationManager.getInstance().isProjectManager()) {
                        query = "project_id=" + UserInformationManager.getInstance().getProjectIdList();

                    } else if (UserInformationManager.getInstance().isBuildingManager()) {
                        query = "building_id=" + UserInformationManager.getInstance().getBuildingIdList();
                    }
                    Intent intent = ActivityAdminNoticeUpdateList.getIntent(activity, query,
                            10002);
                    AndroidUtils.startActivity(activity, intent);
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerNotificationModel(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Notifications";
        model.selected = activity instanceof ActivityNotification;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityNotification)) {
                    activity.startActivity(ActivityNotification.getIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    @NonNull
    private static DrawerModel getDrawerOffersModel(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Offers";
        model.selected = activity instanceof ActivityOffers;

        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Offers row starts the screen directly, with no slide animation and no
                // AndroidUtils helper.
                if (!(activity instanceof ActivityOffers)) {
                    Intent intent = ActivityOffers.getIntent(activity);
                    activity.startActivity(intent);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    /**
     * Grievance row, added for every logged-in user whatever their role.
     */
    private static DrawerModel getGrievanceModel(Activity activity, DrawerLayout drawerLayout) {
        DrawerModel model = new DrawerModel();
        model.title = "Grievance";
        model.selected = activity instanceof ActivityIssueList;
        model.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(activity instanceof ActivityIssueList)) {
                    // The project id comes from element 0 of getProjectListOwned(), cast to
                    // Project. A tap therefore needs at least one owned project, and that list
                    // must hold Project objects.
                    AndroidUtils.startActivity(activity,
                            ActivityIssueList
                                    .getIntent(activity,
                                            "3",
                                            true,
                                            ((Project) UserInformationManager.getInstance().getProjectListOwned().get(0)).id,
                                            "project_id",
                                            "builder"));
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        return model;
    }

    /**
     * Public, so other code can open a residential screen under the same rule as the drawer rows.
     * Nothing is launched when the host is already ActivityResidentialInformation showing the same
     * type.
     */
    public static void startResidentialInfoActivity(int type, Activity activity) {
        // A different resType on the same activity class still passes this test. For example,
        // calling this from "My Home" with the "My Society" type starts a second
        // ActivityResidentialInformation.
        if (!(activity instanceof ActivityResidentialInformation)
                || ((ActivityResidentialInformation) activity).resType != type)
            AndroidUtils.startActivity(activity, ActivityResidentialInformation.getIntent(activity, type));
    }
}
