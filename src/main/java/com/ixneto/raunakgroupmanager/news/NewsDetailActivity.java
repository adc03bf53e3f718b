/*
 * Shows one news item in full: a swipeable image gallery, its headline, a relative age and an HTML
 * description. getIntent packs the News into the Intent as a parcelable extra under a private key,
 * and onCreate reads it back. onCreate feeds the item's image list to a NewsPagerAdapter linked to
 * a TabLayout, then fills the text views and the WebView. Everything comes from the extra, so no
 * network request is made, and the progress overlay is hidden once setup finishes.
 */
package com.ixneto.raunakgroupmanager.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.TimeUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NewsDetailActivity extends DrawerActivity {
    /**
     * Key shared by getIntent and onCreate; both must use it for the item to arrive.
     */
    private static final String EXTRA_MODEL_NEWS = "EXTRA_MODEL_NEWS";
    private NewsPagerAdapter adapter;
    private RelativeLayout rlProgressBar;

    public static Intent getIntent(Context context, News news) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Passing a News here needs News to be Parcelable, matching getParcelableExtra in
        // onCreate.
        intent.putExtra(EXTRA_MODEL_NEWS, news);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_news_detail);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));

        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {

            News news = intent.getParcelableExtra(EXTRA_MODEL_NEWS);

            ViewPager newsViewPager = (ViewPager) container.findViewById(R.id.news_view_pager);
            TabLayout newsTabLayout = (TabLayout) container.findViewById(R.id.news_tab_layout);
            rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);


            adapter = new NewsPagerAdapter(this);
            newsViewPager.setAdapter(adapter);
            // The adapter is attached before its data is set; setData notifies the pager so the
            // pages appear.
            adapter.setData(news.images);

            // Links tabs to pager pages, so each image gets an indicator and tapping a tab
            // switches the page.
            newsTabLayout.setupWithViewPager(newsViewPager);

            TextView tvHeadline = (TextView) container.findViewById(R.id.tv_headline);
            TextView tvTimeAgo = (TextView) container.findViewById(R.id.tv_news_time);
            WebView wvDescription = (WebView) container.findViewById(R.id.wv_news_description);

            AndroidUtils.setText(tvHeadline, news.title);

            // Same trimming as the list row: the relative string is cut at its first comma and "
            // ago" is appended. Without createdAt, the time view keeps whatever text its layout
            // gives it.
            if (!TextUtils.isEmpty(news.createdAt)) {
                Date convertedDate = TimeUtils.getDate(news.createdAt);
                Date localDate = new Date();
                String timeString = TimeUtils.toRelative(convertedDate, localDate);
                String[] time = timeString.split(",");
                List<String> values = Arrays.asList(time);
                String finalTime = values.get(0) + " ago";
                AndroidUtils.setText(tvTimeAgo, finalTime);
            }

            // Set before the HTML is loaded, so the first render of the description already uses
            // this size.
            wvDescription.getSettings().setDefaultFontSize(13);
            AndroidUtils.loadWebViewData(wvDescription, news.description);

            AndroidUtils.goneView(rlProgressBar);
        }
    }
}
