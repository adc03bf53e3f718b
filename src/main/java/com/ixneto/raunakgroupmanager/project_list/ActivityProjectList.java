/*
 * Lists projects in a horizontal snapping strip, with a looping strip of city names above it, and
 * keeps the two in step. onCreate builds the views and posts a request for the project list;
 * onResponse fills both adapters. Favourite changes made in the project list are posted to the
 * server and applied from its reply. Clicking a city scrolls the projects to that city's first
 * project, and scrolling the projects highlights the city of the first fully visible project.
 * smoothScrolledPosition keeps the two from fighting while a city click is still scrolling, and
 * the static refreshOnResume flag refetches a list whose load was cut off by onPause.
 */
package com.ixneto.raunakgroupmanager.project_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.snap_recyclerview.GravitySnapHelper;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.ixneto.raunakgroupmanager.project_list.favourite.ActivityFavouriteProjectsList;
import com.ixneto.raunakgroupmanager.project_list.search.ActivityProjectSearch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityProjectList extends DrawerActivity implements IVolleyResponseListener, IOnCityClick, OnProjectLikedDisliked {
    protected AdapterProjectList projectAdapter;
    private AdapterCity adapterCity;
    private RelativeLayout rlProgressbar;
    private RecyclerView rvProjects;
    private RecyclerView rvCitys;
    private TextView tvDesc;
    private LinearLayout llSearchContainer;
    /**
     * This is static, so it is shared by every instance of this class and its subclasses. onCreate
     * resets it and onPause sets it.
     */
    protected static boolean refreshOnResume = false;
    private LinearLayoutManager lmProjectList;
    private LinearLayoutManager lmCityList;
    private RecyclerView.SmoothScroller mSmoothScroller;
    /**
     * Index the project list is being smoothly scrolled to after a city click, or -1 when no such
     * scroll is running.
     */
    private int smoothScrolledPosition = -1;

    public static Intent getIntent(Context ctx) {
        return new Intent(ctx, ActivityProjectList.class);
    }

    /**
     * Replaced as a whole by each successful list response, so the city click and search read the
     * latest parsed data.
     */
    private ProjectData projectData = new ProjectData();

    protected void setContentLayout() {
        setMyContentView(R.layout.activity_project);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCityClick(Project project) {
        // A project with no city id cannot be matched, so the click does nothing. For example,
        // with projects in cities X, X, Y, clicking Y targets index 2, and a city with no project
        // leaves the list where it is.
        if (TextUtils.isEmpty(project.city_id)) return;

        // Smoothly scroll the project list to the first project of the clicked city
        for(int i=0; i<projectData.list.size(); i++) {
            Project listedProject = projectData.list.get(i);
            if(project.city_id.equalsIgnoreCase(listedProject.city_id)) {
                mSmoothScroller.setTargetPosition(i);
                lmProjectList.startSmoothScroll(mSmoothScroller);
                // Recorded so updateCityScrollerBasedOnProjectListScroll leaves the city strip
                // alone until this index is reached. AdapterCity marks the clicked city itself
                // right after this call.
                smoothScrolledPosition = i;
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        // This screen fetches below anyway, so a flag left by an earlier instance is cleared.
        refreshOnResume = false;
        ((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
        initViews();

        // This must be found before fetchProjectList, which shows it.
        rlProgressbar = (RelativeLayout) container.findViewById(R.id.rlProgressbar);
        fetchProjectList();
    }

    protected void fetchProjectList() {
        AndroidUtils.showView(rlProgressbar);

        Map<String, String> map = new HashMap<>();
        // The notification token is the only parameter. Results come back to this activity's
        // listener methods under the given tag.
        map.put("notification_token", NotificationManager.getInstance().getToken());

        NetworkUtils.startStringPostRequestCheckConnectivity(ConfigData.getURL("URL_PROJECTS_LIST"), "VOLLEY_TAG_REQUEST_URL_PROJECTS_LIST", map, ActivityProjectList.this);
    }

    protected void initViews() {
        mSmoothScroller = new LinearSmoothScroller(ActivityProjectList.this){
            // Both preferences are -1, which is LinearSmoothScroller's SNAP_TO_START, so a target
            // project ends at the left edge of the horizontal list.
            @Override protected int getVerticalSnapPreference() { return LinearSmoothScroller.SNAP_TO_START;}
            @Override protected int getHorizontalSnapPreference() { return -1; }
        };

        AndroidUtils.setText((TextView) container.findViewById(R.id.tvTopText), "Projects");

        tvDesc = (TextView) container.findViewById(R.id.tvDesc);
        llSearchContainer = (LinearLayout) container.findViewById(R.id.llSearchContainer);
        llSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search receives the current list and trending data, so it shows what the last
                // list response returned.
                startActivity(ActivityProjectSearch.getIntent(ActivityProjectList.this, projectData.list, projectData.lstTrendingData));
            }
        });

        rvCitys = container.findViewById(R.id.rvProjectCityNames);
        lmCityList = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCitys.setLayoutManager(lmCityList);
        adapterCity = new AdapterCity(this);
        rvCitys.setAdapter(adapterCity);

        rvProjects = (RecyclerView) container.findViewById(R.id.rvProjects);
        lmProjectList = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvProjects.setLayoutManager(lmProjectList);
        projectAdapter = new AdapterProjectList(this, this, true, false);
        rvProjects.setAdapter(projectAdapter);

        // Snaps settled projects to the start edge, matching the scroller's SNAP_TO_START targets.
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(rvProjects);

        rvProjects.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // a scroll to a city's project is over even where the list could not bring it to the start
                if (newState == RecyclerView.SCROLL_STATE_IDLE) smoothScrolledPosition = -1;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, including the smooth scroll started by a city click.
                updateCityScrollerBasedOnProjectListScroll();
            }
        });
    }

    @Override
    public void onDisLiked(String projectId, int position) {
        showSnakeBar();
        Map<String, String> map = new HashMap<String, String>();
        map.put("notification_token", NotificationManager.getInstance().getToken());
        map.put("user_id", UserInformationManager.getInstance().getUserID());
        map.put("project_id", projectId);
        // The flag is sent as the string "0" here and "1" in onLiked. onResponse reads the reply's
        // isFavourite back as a boolean.
        map.put("isFavourite", "0");

        NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_PROJECT_FAVOURITES"), "VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES", map, this);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // Hides the loading overlay for any failed request. For a favourite post, the rows are
        // rebound from the adapter's data, which the failed post did not change.
        AndroidUtils.goneView(rlProgressbar);
        if ("VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES".equalsIgnoreCase(tag)) {
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLiked(String projectId, int position) {
        showSnakeBar();
        Map<String, String> map = new HashMap<String, String>();
        map.put("notification_token", NotificationManager.getInstance().getToken());
        map.put("user_id", UserInformationManager.getInstance().getUserID());
        map.put("project_id", projectId);
        map.put("isFavourite", "1");

        NetworkUtils.startStringRequest(ConfigData.getURL("URL_POST_PROJECT_FAVOURITES"), "VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES", map, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the list request is cancelled; favourite posts keep running.
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_PROJECTS_LIST");
        // a list still loading is fetched again on resume
        if (AndroidUtils.isVisible(rlProgressbar)) refreshOnResume = true;
    }

    @Override
    public void onResponse(String response, String tag) {
        if (response != null) {
            NetworkPostResponse serverResponse = AndroidUtils.processAndReturnNetworkResponse(response);
            if (serverResponse.success) {
                if ("VOLLEY_TAG_REQUEST_URL_PROJECTS_LIST".equalsIgnoreCase(tag)) {
                    JSONObject data = AndroidUtils.createJsonObject(response);
                    // The parser may return null. That case and an empty list both show the
                    // coming-soon text instead of the list.
                    projectData = ProjectListParser.parseData(data);

                    if(projectData == null || projectData.list.isEmpty()) {
                        AndroidUtils.setUpAndShowComingSoonTextView(this);
                    } else {
                        projectAdapter.setData(projectData.list);
                        projectAdapter.notifyDataSetChanged();
                        AndroidUtils.setText(tvDesc, projectData.title);

                        // The city list is only filled once
                        if(adapterCity.getItemCount() == 0) {
                            // getItemCount returns Integer.MAX_VALUE once any cities are set, so
                            // this is 0 only while the city list is empty. A later refresh keeps
                            // the first city list and its selection.
                            adapterCity.setData(projectData.listCityFiltered);
                        }

                        AndroidUtils.showView(llSearchContainer);
                    }
                } else if ("VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES".equalsIgnoreCase(tag)) {
                    JSONObject data = AndroidUtils.createJsonObject(response);
                    String projectId = AndroidUtils.optString(data, "project_id");
                    boolean isFavourite = AndroidUtils.optBoolean(data, "isFavourite");

                    // The adapter is updated from the id and flag echoed by the server, not from
                    // the values posted.
                    projectAdapter.actionPerformed(projectId, isFavourite);
                }
            } else {
                AndroidUtils.showToast(this, serverResponse.message);
                // A failed favourite post rebinds the rows from unchanged data, as in
                // onErrorResponse.
                if ("VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES".equalsIgnoreCase(tag)) {
                    projectAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A null reply is handled like a failed favourite post. For the list request nothing
            // is shown, but the overlay is still hidden below.
            if ("VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES".equalsIgnoreCase(tag)) {
                projectAdapter.notifyDataSetChanged();
            }
        }
        // Every reply, good or bad, ends by hiding the loading overlay.
        AndroidUtils.goneView(rlProgressbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The favourites subclass skips the refetch and leaves the flag as it is for the next
        // screen that resumes.
        if(this instanceof ActivityFavouriteProjectsList) return;

        if(this instanceof ActivityProjectList) {
            if(refreshOnResume) {
                fetchProjectList();
                refreshOnResume = false;
            }
        }
    }

    public void updateCityScrollerBasedOnProjectListScroll() {

        if(smoothScrolledPosition != -1) {
            // While a city-click scroll runs, the projects it passes must not reselect the city.
            // The hold ends once the target is the first fully visible item, or when scrolling
            // goes idle.
            if(smoothScrolledPosition == lmProjectList.findFirstCompletelyVisibleItemPosition()) {
                smoothScrolledPosition = -1;
            }

            return;
        }

        // This is -1 when no project is fully visible. A null project from the adapter then skips
        // the update.
        int position = lmProjectList.findFirstCompletelyVisibleItemPosition();
        Project project = projectAdapter.getProjectAtIndex(position);
        if(project != null) {
            // Returns -1 when this city is already selected or is not in the strip, so the strip
            // only jumps when the city changes.
            int cityIndex = adapterCity.setSelection(project.city_id);

            if(cityIndex != -1) {
                // cityIndex lies within the real list, so the looping strip is brought back to its
                // first round with that city at the left edge. For example, with 5 cities and the
                // strip at position 12, selecting index 3 jumps to position 3.
                lmCityList.scrollToPositionWithOffset(cityIndex, 0);
            }
        }
    }
}
