/*
 * A base activity that wraps a subclass's screen in a DrawerLayout shell. onCreate inflates that
 * shell, fills the side menu from drawer_layout through a DrawerLayoutHandler and locks the drawer
 * closed, and the handler then also receives drawer open and close events and each onStart.
 * Subclasses call setMyContentView to put their layout into the content container, then
 * setUpContainerTopBarButtons or setUpDrawerButton to wire buttons that open the drawer. Back
 * presses finish the screen at once unless it is marked as root, where exiting takes a second
 * press while the exit toast is still showing.
 */
package com.ixneto.raunakgroupmanager.drawer;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

public class DrawerActivity extends AppCompatActivity implements INetworkConnectivityViewShowListener {

    public LinearLayout container;
    /**
     * Public so that the drawer adapters can close the drawer from their click handlers.
     */
    public DrawerLayout mDuoDrawerLayout;
    public LinearLayout mDuoMenuView;
    private Toast mToast;
    /**
     * Defaults to false, so a back press finishes the activity at once unless a subclass calls
     * setRootActivity(true).
     */
    private boolean isRootActivity;
    public DrawerLayoutHandler mDrawerLayoutHandler;

    /**
     * The listener reads mDrawerLayoutHandler only when an event fires, so registering it in
     * onCreate before the handler is created works as long as no drawer event arrives in between.
     */
    private void handleDrawer() {
        mDuoDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayoutHandler.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayoutHandler.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public boolean evaluateNoConnectionView() {
        return showSnakeBar();
    }

    @Override
    public void onBackPressed() {
        // On a root screen the first press only shows the toast; a second press while that toast
        // is still visible finishes the activity.
        if (!isRootActivity)
            finish();
        else {
            if (!AndroidUtils.isToastVisible(mToast)) {
                AndroidUtils.showToast(mToast);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        AndroidUtils.setStatusBarColor(this, R.color.status_bar);
        mToast = AndroidUtils.getToast(this, "Press Again to Exit");

        mDuoDrawerLayout = findViewById(R.id.drawer);
        mDuoMenuView = findViewById(R.id.llDrawerMenu);
        // On API 21 and below the menu view is padded at the top by the status bar height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            mDuoMenuView.setPadding(0, AndroidUtils.getStatusBarHeightPixel(this), 0, 0);
        handleDrawer();
        container = findViewById(R.id.llContentHolder);

        mDrawerLayoutHandler = new DrawerLayoutHandler();
        // Inflating with mDuoMenuView as root attaches the menu layout to it, and inflate then
        // returns mDuoMenuView itself, which is the view handed to the handler.
        View view = LayoutInflater.from(this).inflate(R.layout.drawer_layout, mDuoMenuView);
        mDrawerLayoutHandler.setUpUI(view, this, mDuoDrawerLayout);

        showSnakeBar();

        // Locked closed means the user cannot swipe the drawer open, but the openDrawer calls from
        // the menu buttons still open it.
        mDuoDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return to this screen from another activity.
        mDrawerLayoutHandler.onActivityStart();
    }

    public void setMyContentView(int layoutResID) {
        // The layout is attached to the container before ButterKnife.bind, so a subclass's bound
        // views exist when binding looks them up.
        LayoutInflater.from(this).inflate(layoutResID, container, true);
        ButterKnife.bind(this);
    }

    public void setRootActivity(boolean isRootActivity) {
        this.isRootActivity = isRootActivity;
    }

    /**
     * Looks up drawerBack and drawerMenu inside the container, so it must run after
     * setMyContentView has added a layout that holds them.
     */
    public void setUpContainerTopBarButtons(){
        ImageView imgViewBack = container.findViewById(R.id.drawerBack);
        AndroidUtils.setOnClickListener(imgViewBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imgViewMenu = container.findViewById(R.id.drawerMenu);
        AndroidUtils.setOnClickListener(imgViewMenu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDuoDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Toggles the drawer: a tap closes it when it is open at the start edge and opens it
     * otherwise.
     */
    public void setUpDrawerButton(View menuButton){
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDuoDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDuoDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDuoDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    public void setUserInfoDataFromDrawer(){
        mDrawerLayoutHandler.setUserInfoFromDrawer();
    }

    /**
     * Used both by onCreate and by evaluateNoConnectionView; the result is whatever
     * checkForConnectionAndShowMsg reports for the drawer layout.
     */
    public boolean showSnakeBar() {
        return AndroidUtils.checkForConnectionAndShowMsg(mDuoDrawerLayout, this);
    }

}
