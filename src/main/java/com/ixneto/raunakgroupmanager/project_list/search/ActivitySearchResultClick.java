/*
 * Shows a list of projects as swipeable pages inside the drawer layout, with the searched text in
 * the header. The no-data block is made visible first and hidden only when the intent carries a
 * non-empty list. Page indicator tabs are attached only when there is more than one result. The
 * pager opens at the clicked index when that index falls within the list.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class ActivitySearchResultClick extends DrawerActivity {

    /**
     * Extra keys written by getIntent and read back in onCreate.
     */
    private static final String EXTRA_PROJECT_LIST = "EXTRA_PROJECT_LIST";
    private static final String EXTRA_PROJECT_LIST_INDEX = "EXTRA_PROJECT_LIST_INDEX";
    private static final String EXTRA_SEARCHED_TEXT = "EXTRA_SEARCHED_TEXT";

    /**
     * The index is stored as given; onCreate ignores any value outside the list.
     */
    public static Intent getIntent(Context context, ArrayList<Project> list, int indexClicked, String searchText) {
        Intent intent = new Intent(context, ActivitySearchResultClick.class);
        intent.putParcelableArrayListExtra(EXTRA_PROJECT_LIST, list);
        intent.putExtra(EXTRA_PROJECT_LIST_INDEX, indexClicked);
        intent.putExtra(EXTRA_SEARCHED_TEXT, searchText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_search_result_click);
        RelativeLayout headerBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout imgDrawerLogo = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);
        // Visible by default, so a missing intent or an empty list leaves the no-data block on
        // screen.
        AndroidUtils.inflateAndSetVisibilityView(container, R.id.llNoDataFound, View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            String searchValue = intent.getStringExtra(EXTRA_SEARCHED_TEXT);
            TextView tvSearchText = (TextView) container.findViewById(R.id.tvProjectCity);
            // The searched text goes into the view with id tvProjectCity, which serves as the
            // header here.
            AndroidUtils.setText(tvSearchText, searchValue);
            ArrayList<Project> list = intent.getParcelableArrayListExtra(EXTRA_PROJECT_LIST);
            // Falls back to the first page when the index extra is missing.
            int indexClicked = intent.getIntExtra(EXTRA_PROJECT_LIST_INDEX, 0);
            if (list != null && !list.isEmpty()) {
                AndroidUtils.inflateAndSetVisibilityView(container, R.id.llNoDataFound, View.GONE);
                ViewPager viewPager = (ViewPager) container.findViewById(R.id.pagerSearchResult);
                TabLayout tabLayout = (TabLayout) container.findViewById(R.id.pagerTab);
                AdapterPagerSearchResult adapterPagerSearchResult = new AdapterPagerSearchResult(this);
                viewPager.setAdapter(adapterPagerSearchResult);
                // The second argument asks the tabs to rebuild on adapter changes, which matters
                // because the data is set after this call. A single result hides the tabs.
                if (list.size() > 1) {
                    tabLayout.setupWithViewPager(viewPager, true);
                } else {
                    AndroidUtils.goneView(tabLayout);
                }
                adapterPagerSearchResult.setData(list);
                // The adapter's setData does not notify on its own, so this call is what makes the
                // pager and tabs pick up the list.
                adapterPagerSearchResult.notifyDataSetChanged();
                // An out-of-range index, for example 3 with three results, is ignored and the
                // pager stays on the first page.
                if (indexClicked >= 0 && indexClicked < list.size()) {
                    viewPager.setCurrentItem(indexClicked);
                }
            }
        }
    }
}
