/*
 * Shows a full-screen, three-page introduction and lets the user move on once the last page is
 * reached. Each page is a local HTML asset loaded in a WebView by AdapterPagerWalkThrough. A
 * TabLayout linked to the ViewPager shows the page indicator, and a page-change listener shows or
 * hides the skip/next layout. Tapping that layout runs onSkipClicked, which stores the flag,
 * closes this activity and opens ActivityDisclaimer.
 */
package com.ixneto.raunakgroupmanager.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.ActivityDisclaimer;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.storage.StorageManager;

import java.util.ArrayList;

public class ActivityWalkthrough extends AppCompatActivity implements IOnSkipClicked{

    public static Intent getIntent(Context context){
        return new Intent(context, ActivityWalkthrough.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hiding status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set together with the title removal above and before setContentView, since window
        // features must be requested before any content is added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_walkthrough);

        final TextView tvSkipNext;
        final LinearLayout llSkipNext;
        ViewPager pagerWalkThrough;
        AdapterPagerWalkThrough adapterPagerWalkThrough;

        tvSkipNext = (TextView) findViewById(R.id.tvSkipNext);
        llSkipNext = (LinearLayout) findViewById(R.id.llSkipNextLayout);
        pagerWalkThrough = (ViewPager)findViewById(R.id.pagerWalkThrough);
        // The activity is passed as both Context and IOnSkipClicked; the adapter casts it to each.
        adapterPagerWalkThrough = new AdapterPagerWalkThrough(this);

        final ArrayList<WalkthroughItem> items = new ArrayList<>();

        // i runs 1, 2, 3, giving walkthrough1.html to walkthrough3.html in the app's assets, so
        // there are three pages and the last has index 2.
        for(int i=1; i<4; i++){
            WalkthroughItem item = new WalkthroughItem();
            item.url = "file:///android_asset/walkthrough" + i + ".html";
            items.add(item);
        }
        adapterPagerWalkThrough.setData(items);
        pagerWalkThrough.setAdapter(adapterPagerWalkThrough);

        pagerWalkThrough.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page (index 2 of 3) shows the skip/next layout; going back to an
                // earlier page hides it again. The listener reacts to selection changes only, so
                // on the first page the layout's visibility is whatever the XML sets.
                if(position == items.size()-1){
                    AndroidUtils.showView(llSkipNext);
                } else {
                    AndroidUtils.goneView(llSkipNext);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TabLayout tabLayout = (TabLayout)findViewById(R.id.pagerTab);
        // Passing true makes the tabs refresh automatically when the adapter's data changes.
        tabLayout.setupWithViewPager(pagerWalkThrough, true);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        };

        llSkipNext.setOnClickListener(onClickListener);
    }

    @Override
    public void onSkipClicked() {
        // Records under this key that the walkthrough was shown, before the activity finishes and
        // hands over to the disclaimer screen.
        StorageManager.getInstance().saveData("KEY_STORAGE_IS_WALKTHROUGH_DISPLAYED", true);
        finish();
        startActivity(ActivityDisclaimer.getIntent(ActivityWalkthrough.this));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
