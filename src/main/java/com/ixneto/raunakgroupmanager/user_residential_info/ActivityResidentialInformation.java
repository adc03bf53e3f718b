/*
 * Shows one residential type picked by an int extra: its name, top background and a four-column
 * grid of property items, then fetches user information behind a progress overlay. onCreate finds
 * the views, builds the grid and registers a one-shot global layout listener. After the first
 * layout pass, that listener reads the top of a reference view and calls
 * adjustTheCardContainerPosition, which pushes the grid down and repositions the logo. The
 * listener and the adjustment share refHeight and isMarginSet, so the margins are applied at most
 * once. Both fetch callbacks only hide the overlay.
 */
package com.ixneto.raunakgroupmanager.user_residential_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.IUserInformationFetchListener;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformation;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;

public class ActivityResidentialInformation extends DrawerActivity implements IUserInformationFetchListener {
	private static final String EXTRA_RESIDENTIAL_TYPE = "EXTRA_RESIDENTIAL_TYPE";
	private RecyclerView rvResidentialPropItem;
	private RelativeLayout rlRootView;
	private RelativeLayout rlToolbarContainer;
	private ImageView imgRaunakLogo;
	private View rlTopViewForRef;
	private RelativeLayout rlProgressBar;
	/**
	 * Stays -1 until the layout listener stores the reference view's top; the margin adjustment
	 * runs only when it is above zero.
	 */
	private int refHeight = -1;
	/**
	 * Set on the first adjustment so the margins are never subtracted twice.
	 */
	private boolean isMarginSet;
	/**
	 * Holds -1 when the intent carries no residential type.
	 */
	public int resType;

	/**
	 * Pairs with onCreate, which reads the same extra key back with -1 as the default.
	 */
	public static Intent getIntent(Context mContext, int residentialType) {
		Intent mIntent = new Intent(mContext, ActivityResidentialInformation.class);
		mIntent.putExtra(EXTRA_RESIDENTIAL_TYPE, residentialType);
		return mIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_residential_information);
		setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
		((RelativeLayout) container.findViewById(R.id.rlBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rlTopViewForRef = findViewById(R.id.rlTopViewForRef);
		rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
		rlToolbarContainer = (RelativeLayout) findViewById(R.id.rlToolbarContainer);
		imgRaunakLogo = (ImageView) findViewById(R.id.imgRaunakLogo);
		rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);

		rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first, so later layout passes, including the one that setLayoutParams
				// below triggers, do not run the adjustment again.
				rlRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// getTop is relative to the parent and is only meaningful once layout has run,
				// which is why this is read here and not in onCreate.
				refHeight = rlTopViewForRef.getTop();
				adjustTheCardContainerPosition();
			}
		});

		Intent mIntent = getIntent();
		if (null != mIntent) {
			resType = mIntent.getIntExtra(EXTRA_RESIDENTIAL_TYPE, -1);
			// With no type extra, no grid is built and no fetch starts.
			if (resType != -1) {
				TextView tvResidenceName = (TextView) container.findViewById(R.id.tvResidenceName);
				ImageView imgBg = (ImageView) container.findViewById(R.id.imgBg);
				rvResidentialPropItem = (RecyclerView) container.findViewById(R.id.rvResidentialPropItem);
				ResidentialType residentialType = UserResidentialInformationManager.getResidential(
				        ActivityResidentialInformation.this, resType);
				AndroidUtils.setText(tvResidenceName, residentialType.name);
				AndroidUtils.setImageBackground(imgBg, residentialType.topBgResId);
				int listSize = residentialType.residentialTypes.size();
				final int spanCountForList = 4;
				GridLayoutManager mLayoutManager = new GridLayoutManager(ActivityResidentialInformation.this,
				        spanCountForList);
				// Gives the item count and the four-column span count to
				// AndroidUtils.centreItemSpan before the manager is attached to the list.
				AndroidUtils.centreItemSpan(listSize, 2, spanCountForList, mLayoutManager);
				rvResidentialPropItem.setLayoutManager(mLayoutManager);
				AdapterResidentialPropertyItem adapter = new AdapterResidentialPropertyItem(ActivityResidentialInformation.this);
				adapter.setData(residentialType.residentialTypes);
				rvResidentialPropItem.setAdapter(adapter);
				// Shown before the fetch starts; both callbacks below hide it.
				AndroidUtils.showView(rlProgressBar);
				UserInformationManager.getInstance().fetchUserInformation(ActivityResidentialInformation.this);
			}
		}
	}

	private void adjustTheCardContainerPosition() {
		if (refHeight > 0 && !isMarginSet) {
			isMarginSet = true;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rvResidentialPropItem.getLayoutParams();
			// The whole sum is subtracted: top 600 and toolbar height 100 give 600 - (100 + 50) =
			// 450 as the grid's top margin, with integer division on the half.
			refHeight -= rlToolbarContainer.getMeasuredHeight() + (rlToolbarContainer.getMeasuredHeight() / 2);
			lp.setMargins(0, refHeight, 0, 0);
			rvResidentialPropItem.setLayoutParams(lp);
			rvResidentialPropItem.setNestedScrollingEnabled(false);

			RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) imgRaunakLogo.getLayoutParams();
			// Puts the logo halfway into the space above the grid: with 450 and a logo 80 high,
			// the top margin is 225 - 40 = 185.
			imgLp.setMargins(imgLp.leftMargin, (refHeight / 2) - (imgRaunakLogo.getHeight() / 2), imgLp.rightMargin,
			        imgLp.bottomMargin);
		}
	}

	/**
	 * The fetched information is not used here; arrival only ends the progress state.
	 */
	@Override
	public void onUserInformationFetchSuccess(UserInformation info) {
		AndroidUtils.goneView(rlProgressBar);
	}

	/**
	 * The error message is ignored, so a failure looks the same as a success on this screen.
	 */
	@Override
	public void onUserInformationFetchFailure(String errorMsg) {
		AndroidUtils.goneView(rlProgressBar);
	}
}
