/*
 * Home screen built on a two-page ViewPager for new and existing users, with a TabLayout bound to
 * it and a CroppedBitmapView that reveals an image while the user swipes. The activity is both the
 * page-change listener and the IOnHomePagerItemClicked callback that AdapterPagerHome calls into.
 * Slide buttons flip to the other page. Tapping a page or the user-type label opens the project
 * list from page 0 and sign-in from page 1. Back needs a second press while the exit toast is
 * still visible.
 */
package com.ixneto.raunakgroupmanager.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.sign_in.ActivitySignIn;
import com.ixneto.raunakgroupmanager.project_list.ActivityProjectList;

public class ActivityHome extends AppCompatActivity implements ViewPager.OnPageChangeListener, IOnHomePagerItemClicked {

    // region Views
    private ViewPager pager;
    /**
     * Shows the current page's label and also acts as a shortcut that opens the current page's
     * destination.
     */
    private TextView tvUserType;
    /**
     * Receives every scroll offset from the pager so its image slice can follow the swipe.
     */
    private CroppedBitmapView customView;
    // endregion

    // region Class Properties
    private Toast mToast;
    //endregion

    // region Static Methods
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityHome.class);
    }
    // endregion

    // region Overridden Methods
    @Override
    public void onBackPressed() {
        // The first back press only shows the toast; a press while it is still showing finishes
        // the activity.
        if (AndroidUtils.isToastVisible(mToast)) {
            finish();
        } else {
            AndroidUtils.showToast(mToast);
        }
    }
    //endregion

    // region View Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        AndroidUtils.setStatusBarColor(this, R.color.status_bar);

        tvUserType = findViewById(R.id.tvUserType);
        mToast = AndroidUtils.getToast(this, "Press Again to Exit");

        // The adapter casts the host to both Context and IOnHomePagerItemClicked, so this activity
        // must be passed.
        final AdapterPagerHome adapterPagerHome = new AdapterPagerHome(this);

        pager = findViewById(R.id.pager);
        pager.setAdapter(adapterPagerHome);

        customView = findViewById(R.id.customView);

        pager.addOnPageChangeListener(this);
        TabLayout pagerTab = findViewById(R.id.pagerTab);
        pagerTab.setupWithViewPager(pager);

        tvUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(pager.getCurrentItem());
            }
        });
        // Sets the label for the first page before any swipe has reported a selection.
        onPageSelected(0);
    }
    //endregion

    // region ViewPager methods
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, halfway from page 0 to page 1 reports position 0 with offset 0.5.
        customView.onSwipe(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 leaves the label empty.
        String userType = "";
        switch (position) {
            case 0:
                userType = "New User";
                break;
            case 1:
                userType = "Existing User";
                break;
        }
        AndroidUtils.setText(tvUserType, userType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSlideButtonClicked(int position) {
        // Each slide button moves to the other page of the two.
        switch (position) {
            case 0:
                pager.setCurrentItem(1);
                break;
            case 1:
                pager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = ActivityProjectList.getIntent(this);
                break;
            case 1:
                intent = ActivitySignIn.getIntent(this);
                break;
            // Positions without a destination are ignored, and no activity is started.
            default:
                return;
        }
        AndroidUtils.startActivity(this, intent);
    }
    //endregion
}
