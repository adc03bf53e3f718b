/*
 * Shows a pull-to-refresh list of issues for a project or building, loaded from the server for the
 * logged-in user. The launch extras set a category id, a request key and value, and an issue type,
 * and onCreate sends the request only when the category id is non-empty. onResponse parses the
 * issues into the adapter and shows or hides the empty-state view, while onErrorResponse hides the
 * spinner and shows that view. Tapping an issue marks it read and opens its detail screen.
 * onResume then either fetches again, when the static flag isNewDataAdded is true, or just redraws
 * the rows.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.NoDataView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.ActivityIssueDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityIssueList extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener, IVolleyResponseListener, IOnIssueListClick {

	/**
	 * Values for the issueTypeName extra, which startRequest sends as the "type" request
	 * parameter.
	 */
	public static final String ISSUE_TYPE_NAME_BUILDER = "builder";
	public static final String ISSUE_TYPE_NAME_CORE_CATEGORY = "core_category";

	/**
	 * Values for the categoryType extra, which startRequest uses as a parameter key whose value is
	 * ID.
	 */
	public static final String CATEGORY_PROJECT = "project_id";
	public static final String CATEGORY_BUILDING = "building_id";

	/**
	 * Static, so it outlives any one instance. When true, the next onResume fetches again and
	 * clears it, and onCreate resets it to false.
	 */
	public static boolean isNewDataAdded = false;

	public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";
	public static final String EXTRA_URL_PARAMS_CATEGORY_TYPE = "EXTRA_URL_PARAMS_CATEGORY_TYPE";
	public static final String EXTRA_URL_PARAMS_ISSUE_TYPE_NAME = "EXTRA_URL_PARAMS_ISSUE_TYPE_NAME";

	private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
	private static final String EXTRA_IS_ADMIN_ISSUE_LIST = "EXTRA_IS_ADMIN_ISSUE_LIST";

	private AdapterIssueList mAdapterIssueList;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RelativeLayout relativeLayoutProgressBar;
	private String catID;
	private NoDataView noDataView;

	/**
	 * Set when an issue is opened, so that on return onResume redraws the rows to show the new
	 * read state without a network call.
	 */
	private boolean isDataRefreshed = false;

	/**
	 * Taken from EXTRA_PROJECT_ID and sent as the value under the categoryType key.
	 */
	private String ID;
	String categoryType;
	String issueTypeName;

	/**
	 * Builds the launch intent that onCreate unpacks. categoryType and issueTypeName go straight
	 * into the request parameters.
	 */
	public static Intent getIntent(Context context, String categoryID, boolean isAdminIssueList, String projectID, String categoryType, String issueTypeName) {
		Intent intent = new Intent(context, ActivityIssueList.class);
		intent.putExtra(EXTRA_CATEGORY_ID, categoryID);
		intent.putExtra(EXTRA_IS_ADMIN_ISSUE_LIST, isAdminIssueList);
		intent.putExtra(EXTRA_PROJECT_ID, projectID);
		intent.putExtra(EXTRA_URL_PARAMS_CATEGORY_TYPE, categoryType);
		intent.putExtra(EXTRA_URL_PARAMS_ISSUE_TYPE_NAME, issueTypeName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_issue_list);

		setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
		swipeRefreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityIssueList.this.finish();
			}
		});

		RecyclerView rvIssueList = (RecyclerView) container.findViewById(R.id.rvIssueList);
		rvIssueList.setLayoutManager(new LinearLayoutManager(this));
		mAdapterIssueList = new AdapterIssueList(this);
		rvIssueList.setAdapter(mAdapterIssueList);

		rvIssueList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Pull-to-refresh stays enabled only while the list view's top edge sits at 0
				// within its parent.
				swipeRefreshLayout.setEnabled(recyclerView.getTop() == 0);
			}
		});

		// Reset here because the static flag may still hold a value left from an earlier screen.
		isNewDataAdded = false;
		isDataRefreshed = false;

		relativeLayoutProgressBar = (RelativeLayout) container.findViewById(R.id.relativeLayoutProgressBar);

		Intent intent = getIntent();
		if (intent != null) {
			catID = intent.getStringExtra(EXTRA_CATEGORY_ID);
			ID = intent.getStringExtra(EXTRA_PROJECT_ID);

			categoryType = intent.getStringExtra(EXTRA_URL_PARAMS_CATEGORY_TYPE);
			issueTypeName = intent.getStringExtra(EXTRA_URL_PARAMS_ISSUE_TYPE_NAME);
			boolean isAdminIssueList = intent.getBooleanExtra(EXTRA_IS_ADMIN_ISSUE_LIST, false);

			// Without a category id, no request is sent and the report button gets no listener, so
			// the list stays empty.
			if (!TextUtils.isEmpty(catID)) {
				TextView tvReportNewIssue = (TextView) container.findViewById(R.id.tvReportNewIssue);
				// Admin lists hide the report-new-issue button. Other lists open the report screen
				// for this category.
				if (isAdminIssueList) {
					AndroidUtils.goneView(tvReportNewIssue);
				}
				else {
					AndroidUtils.setOnClickListener(tvReportNewIssue, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							AndroidUtils.startActivity(ActivityIssueList.this, ActivityReportNewIssue.getIntent(ActivityIssueList.this, catID));
						}
					});
				}

				startRequest();
			}
		}

		noDataView = (NoDataView)findViewById(R.id.noDataView);
	}

	private void startRequest() {
		AndroidUtils.showView(relativeLayoutProgressBar);
		// Fills the {user_id} placeholder in the configured URL template with the logged-in user's
		// id.
		String url = ConfigData.getURL("URL_PROJECT_SPECIFIC_PENDING_ISSUES").replace("{user_id}", UserInformationManager.getInstance().getUserID());
		HashMap<String, String> hashMap = new HashMap<>();
		// For example, a categoryType of "project_id" sends project_id=<ID>.
		hashMap.put(categoryType, ID);
		hashMap.put("type", issueTypeName);
		// The same tag is matched in both callbacks and used to cancel the request in onDestroy.
		NetworkUtils.startStringRequest(url, "VOLLEY_TAG_REQUEST_URL_PROJECT_SPECIFIC_PENDING_ISSUES", hashMap, this);
		// Stops the swipe spinner at once. The progress layout shows the loading state until a
		// callback hides it.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onErrorResponse(VolleyError error, String VOLLEY_TAG_REQUEST) {
		// Reacts only to this screen's request tag, so callbacks for other requests leave the
		// views alone.
		if("VOLLEY_TAG_REQUEST_URL_PROJECT_SPECIFIC_PENDING_ISSUES".equalsIgnoreCase(VOLLEY_TAG_REQUEST)) {
			AndroidUtils.goneView(relativeLayoutProgressBar);
			AndroidUtils.showView(noDataView);
		}
	}

	@Override
	public void onIssueListClick(ModelIssue modelIssue) {
		isDataRefreshed = true;
		modelIssue.isRead = true;
		// Stores the read issue id under the storage key, in addition to flagging the in-memory
		// model.
		UserInformationManager.getInstance().markRead("KEY_STORAGE_ISSUE_READ_ID", modelIssue.issue_id);
		AndroidUtils.startActivity(this, ActivityIssueDetail.getIntent(this, modelIssue));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the request so no callback arrives after the activity is gone.
		NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_PROJECT_SPECIFIC_PENDING_ISSUES");
	}

	@Override
	public void onRefresh() {
		startRequest();
	}

	@Override
	public void onResponse(String response, String VOLLEY_TAG_REQUEST) {
		NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);
		// The server's success flag decides the branch. On failure, the rows already shown are
		// kept.
		if (networkPostResponse.success) {
			if ("VOLLEY_TAG_REQUEST_URL_PROJECT_SPECIFIC_PENDING_ISSUES".equalsIgnoreCase(VOLLEY_TAG_REQUEST)) {
				ArrayList<ModelIssue> arrayList = ParserIssueList.parseAndGetData(response);
				mAdapterIssueList.setData(arrayList);
				// An empty result shows the empty-state view only if the adapter reports zero
				// items after setData.
				if (arrayList.size() != 0) {
					AndroidUtils.goneView(noDataView);
				} else {
					if (mAdapterIssueList.getItemCount() == 0) {
						AndroidUtils.showView(noDataView);
					}
				}
			}
		} else {
			// The toast and empty view appear only when nothing is listed, so a failed refresh
			// over existing rows stays silent.
			if (mAdapterIssueList.getItemCount() == 0) {
				AndroidUtils.showView(noDataView);
				AndroidUtils.showToast(this, networkPostResponse.message);
			}
		}
		// Hides the progress layout on every response path, success or failure.
		AndroidUtils.goneView(relativeLayoutProgressBar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching again takes priority and clears the flag. Otherwise a pending read-state change
		// only triggers a redraw.
		if (isNewDataAdded) {
			startRequest();
			isNewDataAdded = false;
		} else {
			if (isDataRefreshed) {
				isDataRefreshed = false;
				mAdapterIssueList.notifyDataSetChanged();
			}
		}
	}
}
