/*
 * Shows one swipeable, tabbed page per project specification passed in through the launch intent,
 * opened at a chosen index. getIntent packs the list and index as extras. onCreate reads them
 * back, puts an AdapterSpecificationDetailPager over the list, links the tabs to the pager and
 * jumps to the selected page. The close control finishes the activity whether or not any pages
 * were built.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class ActivitySpecificationDetail extends AppCompatActivity {

    /**
     * getIntent and onCreate must use the same keys, or the extras written in one are not found in
     * the other.
     */
    public static final String EXTRA_SPECIFICATION_LIST = "EXTRA_SPECIFICATION_LIST";
    public static final String EXTRA_SPECIFICATION_SELECTION_INDEX = "EXTRA_SPECIFICATION_SELECTION_INDEX";
    private ArrayList<ProjectSpecification> mList;
    private int mSelectionIndex;

    /**
     * The list travels as a parcelable list extra, so ProjectSpecification has to be Parcelable.
     * For example, a list of three with selectedIndex 2 opens on the third page.
     */
    public static Intent getIntent(Context context,
                                   ArrayList<ProjectSpecification> specList,
                                   int selectedIndex) {
        Intent intent = new Intent(context, ActivitySpecificationDetail.class);
        intent.putParcelableArrayListExtra(EXTRA_SPECIFICATION_LIST, specList);
        intent.putExtra(EXTRA_SPECIFICATION_SELECTION_INDEX, selectedIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specification_detail);
        AndroidUtils.setStatusBarColor(this, R.color.status_bar);
        Intent intent = getIntent();
        if (intent != null) {
            mList = intent.getParcelableArrayListExtra(EXTRA_SPECIFICATION_LIST);
            // Falls back to the first page when the index extra is absent.
            mSelectionIndex = intent.getIntExtra(EXTRA_SPECIFICATION_SELECTION_INDEX, 0);
        }
        // With a null or empty list the pager and tabs get no adapter, and only the close control
        // does anything.
        if (mList != null && !mList.isEmpty()) {
            ViewPager pagerSpecDetail = (ViewPager) findViewById(R.id.pagerSpecDetail);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.pagerTab);
            AdapterSpecificationDetailPager adapterSpecificationDetailPager
                    = new AdapterSpecificationDetailPager(this, mList);
            pagerSpecDetail.setAdapter(adapterSpecificationDetailPager);
            // Passing true makes the tabs refresh when the pager's adapter content changes.
            tabLayout.setupWithViewPager(pagerSpecDetail, true);
            pagerSpecDetail.setCurrentItem(mSelectionIndex);
        }
        AndroidUtils.setOnClickListener((RelativeLayout) findViewById(R.id.rlImgClose),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
