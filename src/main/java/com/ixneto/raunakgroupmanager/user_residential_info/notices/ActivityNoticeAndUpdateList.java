/*
 * Shows a pull-to-refresh list of notices or updates for the project params passed in the launch
 * Intent, and the Intent's type chooses which. onCreate wires the views and the adapter, then
 * startRequest builds the URL and sends an authenticated GET. The reply arrives in onResponse,
 * which parses it with NoticeAndUpdateListParser and hands the items to the adapter, or in
 * onErrorResponse. Tapping an item stores its id as read and opens the details screen; onResume
 * then either refetches, when the static isNewDataAdded flag is set, or only redraws so the read
 * marker changes.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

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

import java.util.ArrayList;

public class ActivityNoticeAndUpdateList extends DrawerActivity implements SwipeRefreshLayout.OnRefreshListener, IVolleyResponseListener, IOnNoticeOrUpdateItemClick
{
	public static final String EXTRA_URL_PARAMS			= "EXTRA_URL_PARAMS";
	public static final String EXTRA_TYPE				= "EXTRA_TYPE";
	/**
	 * Static, so it outlives any one instance; when true at onResume the list is fetched again and
	 * the flag is cleared.
	 */
	public static boolean isNewDataAdded				= false;
	/**
	 * Set after an item tap so that coming back to this screen redraws the rows without a network
	 * call.
	 */
	private boolean isDataRefreshed						= false;
	public int type;
	private AdapterNoticeAndUpdateList adapter;
	private RelativeLayout rlProgressBar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private NoDataView noDataView;
	private TextView tvTitle;
	
	/**
	 * projectId is appended as is to the list URL, and type picks notices (10001) or updates
	 * (10002) both in startRequest and in the read-id storage key.
	 */
	public static Intent getIntent(Context context, String projectId, int type)
	{
		Intent intent 					= new Intent(context, ActivityNoticeAndUpdateList.class);
		intent.putExtra(EXTRA_URL_PARAMS, projectId);
		intent.putExtra(EXTRA_TYPE, type);
		return intent;
	}
	
	private void startRequest()
	{
		// {user_id} is filled first and the params are appended to the template, then {type} is
		// filled below; e.g. type 10002 puts "update" in the URL and "Updates" in the title.
		String url 						= ConfigData.getURL("URL_ADMIN_UPDATE_NOTICE_LIST")
			.replace("{user_id}", UserInformationManager.getInstance().getUserID()) + getIntent().getStringExtra(EXTRA_URL_PARAMS);
		switch (type)
		{
			case 10001:
				url 					= url.replace("{type}", "notice");
				AndroidUtils.setText(tvTitle, "Notices");
				break;
			
			case 10002:
				url 					= url.replace("{type}", "update");
				AndroidUtils.setText(tvTitle, "Updates");
				break;
		}
		
		// Stops the swipe spinner so only the progress overlay shows while the request runs; both
		// response callbacks hide the overlay.
		swipeRefreshLayout.setRefreshing(false);
		AndroidUtils.showView(rlProgressBar);
		NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_NOTICE_AND_UPDATE_LIST", this);
	}
	
	/**
	 * Returns -1 when there is no Intent or no type extra, which onCreate treats as nothing to
	 * load.
	 */
	public int getType()
	{
		try
		{
			Intent extra 				= getIntent();
			if (extra != null) return extra.getIntExtra(EXTRA_TYPE, -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_notice_and_update_list);
		
		noDataView								= (NoDataView) findViewById(R.id.noDataView);
	    Intent extra 							= getIntent();

	    if (extra != null)
	    {
	    	rlProgressBar 						= (RelativeLayout) container.findViewById(R.id.rlProgressBar);
		    setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
		    ((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(new View.OnClickListener()
		    {
				@Override
				public void onClick(View v)
				{
					ActivityNoticeAndUpdateList.this.finish();
				}
			});

		    swipeRefreshLayout 					= (SwipeRefreshLayout) container.findViewById(R.id.swipeRefreshLayout);
			swipeRefreshLayout.setOnRefreshListener(this);
			tvTitle								= (TextView) container.findViewById(R.id.tvTitle);

			final RecyclerView rv 				= (RecyclerView) container.findViewById(R.id.rvNoticeList);
			RecyclerView.LayoutManager manager	= new LinearLayoutManager(this);
			rv.setLayoutManager(manager);
			adapter								= new AdapterNoticeAndUpdateList(this);
			rv.setAdapter(adapter);
			// Pull-to-refresh is enabled only while the list view's top edge sits at 0 in its
			// parent, checked again on every scroll.
			rv.addOnScrollListener(new RecyclerView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState)
				{
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy)
				{
					super.onScrolled(recyclerView, dx, dy);
					swipeRefreshLayout.setEnabled(recyclerView.getTop() == 0);
				}
			});

			// Both flags are reset here because isNewDataAdded is static and may still be true
			// from an earlier instance.
			isNewDataAdded									= false;
			isDataRefreshed									= false;
		    String url 										= extra.getStringExtra(EXTRA_URL_PARAMS);
		    
		    type 											= getType();
			// With empty params or a non-positive type no request is sent, so the list stays empty
			// and no overlay appears.
			if (!TextUtils.isEmpty(url) && type > 0) startRequest();
	    }
	}
	
	@Override
	public void onErrorResponse(VolleyError error, String tag)
	{
		AndroidUtils.showView(noDataView);
		AndroidUtils.showToast(this, "Something went wrong.");
		AndroidUtils.goneView(rlProgressBar);
	}
	
	@Override
	public void onNoticeOrUpdateItemClick(NoticeAndUpdateInfo info)
	{
		// Marking the shared object read removes its margin in the adapter on the next redraw, and
		// the id stored under the type's key lets later parses report it as read.
		isDataRefreshed = true;
		info.setRead(true);

		switch (type)
		{
			case 10001:
				UserInformationManager.getInstance().markRead("KEY_STORAGE_NOTICE_READ_ID", info.getId());
				break;

			case 10002:
				UserInformationManager.getInstance().markRead("KEY_STORAGE_UPDATE_READ_ID", info.getId());
				break;
		}

		AndroidUtils.startActivity(this, ActivityNoticeAndUpdateDetails.getIntent(this, info, type));
	}
	
	@Override
	public void onRefresh()
	{
		startRequest();
	}
	
	@Override
	public void onResponse(String data, String tag)
	{
		// A successful reply with items replaces the adapter's list. An empty or failed reply
		// keeps any rows already shown, and shows the empty view, plus the server message on
		// failure, only when there are none.
		NetworkPostResponse resp 		= AndroidUtils.processAndReturnNetworkResponse(data);
		if (resp.success)
		{
			ArrayList<NoticeAndUpdateInfo> list		= NoticeAndUpdateListParser.getNoticeData(data, type);
			if (list.size() != 0)
			{
				adapter.setList(list);
				AndroidUtils.goneView(noDataView);
			}
			else if (adapter.getItemCount() == 0) AndroidUtils.showView(noDataView);
		}
		else if (adapter.getItemCount() == 0)
		{
			AndroidUtils.showView(noDataView);
			AndroidUtils.showToast(this, resp.message);
		}

		AndroidUtils.goneView(rlProgressBar);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// A refetch takes priority over a plain redraw, since a fresh parse already reads the
		// stored read ids.
		if (isNewDataAdded)
		{
			startRequest();
			isNewDataAdded = false;
		}
		else if (isDataRefreshed)
		{
			isDataRefreshed = false;
			adapter.notifyDataSetChanged();
		}
	}
}
