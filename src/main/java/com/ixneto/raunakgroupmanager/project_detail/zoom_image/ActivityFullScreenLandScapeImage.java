/*
 * Shows a set of images full screen in a swipeable pager with a tab indicator and a close button.
 * A caller builds the launch intent with getIntent, which turns layout plans, gallery items,
 * updates or plain URL strings into one list of ZoomableImage title and URL pairs and stores it
 * with a start index. onCreate reads both back, hands the list to AdapterZoomablePager and opens
 * the pager at that index.
 */
package com.ixneto.raunakgroupmanager.project_detail.zoom_image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.project_detail.gallery.GalleryItem;
import com.ixneto.raunakgroupmanager.project_detail.layout.LayoutPlan;
import com.ixneto.raunakgroupmanager.project_detail.update.UpdateModel;

import java.util.ArrayList;

public class ActivityFullScreenLandScapeImage extends AppCompatActivity {

    private static String EXTRA_URL_LIST = "EXTRA_URL_LIST";
    private static String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    /**
     * Type codes for getIntent; each one says how the list argument is cast. A type that matches
     * none of them yields an empty image list.
     */
    public static int ID_LAYOUT = 101;
    public static int ID_GALLERY = 102;
    public static int ID_UPDATE = 103;
    public static int ID_ISSUE_THREAD = 104;

    /**
     * The list must be an ArrayList of the element class that matches the type code, or the cast
     * throws. Inside the loop, elements of any other class are skipped rather than copied.
     * currentPos is stored unchanged, so it must index the converted list.
     */
    public static Intent getIntent(Context context, Object list, int currentPos, int type) {

        ArrayList<ZoomableImage> lstZoomable = new ArrayList<>();

        if(type == ID_LAYOUT) {
            ArrayList<LayoutPlan> array = (ArrayList<LayoutPlan>) list;
            for(Object obj: array) {
                if(obj instanceof LayoutPlan) {
                    LayoutPlan plan = (LayoutPlan) obj;

                    ZoomableImage model = new ZoomableImage();
                    model.title = plan.file_title;
                    model.url = plan.url;
                    lstZoomable.add(model);
                }
            }
        }else if(type == ID_GALLERY) {
            ArrayList<GalleryItem> array = (ArrayList<GalleryItem>) list;
            for(Object obj: array) {
                if(obj instanceof GalleryItem) {
                    GalleryItem item = (GalleryItem) obj;

                    ZoomableImage model = new ZoomableImage();
                    model.title = item.file_title;
                    model.url = item.url;
                    lstZoomable.add(model);
                }
            }
        }else if(type == ID_UPDATE) {
            ArrayList<UpdateModel> array = (ArrayList<UpdateModel>) list;
            for(Object obj: array) {
                if(obj instanceof UpdateModel) {
                    UpdateModel update = (UpdateModel) obj;

                    ZoomableImage model = new ZoomableImage();
                    model.title = update.file_title;
                    model.url = update.url;
                    lstZoomable.add(model);
                }
            }
        }else if(type == ID_ISSUE_THREAD) {
            ArrayList<String> array = (ArrayList<String>) list;
            for(Object obj: array) {
                if(obj instanceof String) {
                    String url = (String) obj;

                    ZoomableImage model = new ZoomableImage();
                    // URL strings carry no title, so an empty one is set for the page's
                    // description text.
                    model.title = "";
                    model.url = url;
                    lstZoomable.add(model);
                }
            }
        }

        Intent intent = new Intent(context, ActivityFullScreenLandScapeImage.class);
        // Storing the list as a Parcelable array list requires ZoomableImage to be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_URL_LIST, lstZoomable);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPos);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_land_scape_image);
        AndroidUtils.setStatusBarColor(this, R.color.black);
        Intent intent = getIntent();
        if (intent != null) {

            ArrayList<ZoomableImage> mList = intent.getParcelableArrayListExtra(EXTRA_URL_LIST);
            // Without a position extra the pager starts at the first image.
            int currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);

            AndroidUtils.setOnClickListener((ImageView) findViewById(R.id.imgClose), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ViewPager viewPager = findViewById(R.id.pagerLayout);
            TabLayout tabLayout = findViewById(R.id.pagerTab);
            // Passing true lets the tabs rebuild whenever the pager's adapter reports a data
            // change.
            tabLayout.setupWithViewPager(viewPager, true);

            AdapterZoomablePager pagerAdapter = new AdapterZoomablePager(this);
            // setData has to come before setAdapter. The pager and tabs may call getCount as soon
            // as the adapter is set, and getCount reads this list.
            pagerAdapter.setData(mList);
            viewPager.setAdapter(pagerAdapter);
            // This is set after the adapter so the index is checked against the real page count.
            // An index past the end is clamped to the last page.
            viewPager.setCurrentItem(currentPosition);
        }
    }
}
