/*
 * Shows the user's favourite projects in a two-column grid and lets them remove one with a short
 * undo window. The list comes from a POST request that carries the notification token. A removal
 * drops the item from the adapter at once and shows a snackbar. The parent's onDisLiked runs only
 * when that snackbar times out, is swiped, or is replaced, while UNDO puts the item back. Replies
 * are told apart by request tag. An empty list, an error with an empty grid, or an empty grid
 * after a favourites post shows the no-data view, whose action opens the full project list and
 * closes this screen.
 */
package com.ixneto.raunakgroupmanager.project_list.favourite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.notification.NotificationManager;
import com.ixneto.raunakgroupmanager.project_list.ActivityProjectList;
import com.ixneto.raunakgroupmanager.project_list.AdapterProjectList;
import com.ixneto.raunakgroupmanager.project_list.ProjectData;
import com.ixneto.raunakgroupmanager.project_list.ProjectListParser;

import java.util.HashMap;
import java.util.Map;

public class ActivityFavouriteProjectsList extends ActivityProjectList {

    /**
     * Empty-state view, looked up in onCreate, so setNoDataView must not run before onCreate has
     * finished.
     */
    private NoDataView noDataView;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityFavouriteProjectsList.class);
    }

    /**
     * Left empty; the grid and the no-data view are set up in onCreate instead.
     */
    @Override
    protected void initViews() {

    }

    /**
     * Gives the anonymous snackbar callback a way to reach the parent's onDisLiked. Calling
     * onDisLiked from there would dispatch to this class's override and show yet another snackbar
     * instead of posting the dislike.
     */
    private void postDisLiked(String id, int position) {
        super.onDisLiked(id, position);
    }

    @Override
    protected void setContentLayout() {
        setMyContentView(R.layout.activity_favourite_projects_list);
    }

    /**
     * Closes the screen directly rather than using the inherited back behaviour.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid is looked up inside container, so the layout chosen in setContentLayout must be
        // in place once super.onCreate returns.
        RecyclerView recyclerViewFavList = (RecyclerView) container.findViewById(R.id.rvFavouriteProjectList);
        recyclerViewFavList.setLayoutManager(new GridLayoutManager(this, 2));
        // Assigns the inherited projectAdapter field, so the parent's list handling and this
        // class's undo logic both work on this grid's adapter.
        projectAdapter = new AdapterProjectList(this, this, false, true);
        recyclerViewFavList.setAdapter(projectAdapter);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
    }

    @Override
    public void onDisLiked(final String id, int postion) {
        // The id and position are stored as tags on the snackbar view, so the UNDO click and the
        // dismiss callback can read back the values for this particular removal.
        final Snackbar snackbar = Snackbar.make(container, "Project has been removed from Favourite List", Snackbar.LENGTH_LONG);
        snackbar.getView().setTag(R.string.tag_fav_prj_id, id);
        snackbar.getView().setTag(R.string.tag_fav_prj_pos, postion);
        snackbar.setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = (String) snackbar.getView().getTag(R.string.tag_fav_prj_id);
                // The tag is unboxed from Integer here, and that will throw if the position tag
                // was never set.
                int position = (Integer) snackbar.getView().getTag(R.string.tag_fav_prj_pos);
                // undo is selected, restore the deleted item
                projectAdapter.restore(id, Utils.convertToInt(position));
                // Notifies an insert at the original position so the grid shows the restored item
                // in the place it was removed from.
                projectAdapter.notifyItemInserted(position);
                snackbar.dismiss();
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                Utils.println("SNAKEBAR : Snackbar Dismissed, Event : " + event);
                // Timeout, consecutive and swipe fall through to one shared branch that sends the
                // dislike. Other events are not listed, such as dismissal by the UNDO action or a
                // manual dismiss, so an undone removal is never posted.
                switch (event) {
                    case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:// 2
                        // AUTO DISMISS
                    case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:// 4
                        // ANOTHER SNACKBAR SHOWN
                    case Snackbar.Callback.DISMISS_EVENT_SWIPE:// 0
                        // SWIPE
                        int position = Utils.convertToInt((Integer) transientBottomBar.getView().getTag(R.string.tag_fav_prj_pos));
                        // The id comes from the enclosing method's parameter, while the position
                        // is read back from the tag of the dismissed snackbar.
                        ActivityFavouriteProjectsList.this.postDisLiked(id, position);
                        break;
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        // showing snack bar with Undo option
        snackbar.show();

        // removing the project from the list
        projectAdapter.actionPerformed(id, false);
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // When a request fails and nothing has been loaded, the empty state is shown before the
        // parent handles the error.
        if (projectAdapter.getItemCount() == 0) setNoDataView();
        super.onErrorResponse(error, tag);
    }

    @Override
    public void onLiked(String id, int postion) {
        super.onLiked(id, postion);
    }

    @Override
    protected void fetchProjectList() {
        Map<String, String> map = new HashMap<>();
        // The request body has a single field, the token obtained from NotificationManager.
        map.put("notification_token", NotificationManager.getInstance().getToken());
        // This tag is what onResponse later matches to recognise the favourites-list reply.
        NetworkUtils.startStringPostRequestCheckConnectivity(ConfigData.getURL("URL_FAVOURITE_PROJECTS_LIST") , "VOLLEY_TAG_URL_FAVOURITE_PROJECTS_LIST", map, this);
    }

    @Override
    public void onResponse(String response, String tag) {
        // The parent sees every response first; this method then only adds handling for the two
        // tags it knows.
        super.onResponse(response, tag);
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if (networkPostResponse.success) {
            if ("VOLLEY_TAG_URL_FAVOURITE_PROJECTS_LIST".equalsIgnoreCase(tag)) {
                ProjectData projectData = ProjectListParser.parseData(AndroidUtils.createJsonObject(response));
                // A null or empty parse shows the empty state and leaves the adapter's current
                // data untouched.
                if (projectData != null && !projectData.list.isEmpty()) {
                    projectAdapter.setData(projectData.list);
                    projectAdapter.notifyDataSetChanged();
                } else {
                    setNoDataView();
                }
            } else if ("VOLLEY_TAG_URL_POST_PROJECT_FAVOURITES".equalsIgnoreCase(tag)) {
                // Project list has been updated.
                refreshOnResume = true;
                if (projectAdapter.getItemCount() == 0) {
                    // No Favourites , Show No Data View.
                    setNoDataView();
                }
            }
        } else {
            // A failed response shows its message as a toast only when the message is non-empty;
            // otherwise it fails silently.
            if (!TextUtils.isEmpty(networkPostResponse.message)) {
                AndroidUtils.showToast(this, networkPostResponse.message);
            }
        }
    }

    /**
     * Shows the empty state and wires its action. The action opens the full project list and then
     * finishes this screen, so pressing back there does not return to an empty favourites page.
     */
    public void setNoDataView() {
        AndroidUtils.showView(noDataView);
        noDataView.addCallbacks(new NoDataView.OnActionPerformed() {
            @Override
            public void onActionPerformed() {
                AndroidUtils.startActivity(ActivityFavouriteProjectsList.this, ActivityProjectList.getIntent(ActivityFavouriteProjectsList.this));
                ActivityFavouriteProjectsList.this.finish();
            }
        });
    }
}
