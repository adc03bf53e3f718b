/*
 * Pages through one layout's plans, each page showing a thumbnail loaded with Fresco. Tapping a
 * page opens the full-screen landscape viewer with the whole plan list and the tapped index, then
 * applies a scale animation. setData must run before the pager asks for getCount, because the list
 * field starts unset.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;

import java.util.ArrayList;

public class AdapterLayoutPlan extends PagerAdapter {

    private ArrayList<LayoutPlan> list;

    private Context mContext;

    public AdapterLayoutPlan(Context context) {
        this.mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the page view that instantiateItem returned, so it can be
        // removed from the container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final LayoutPlan layoutPlan = list.get(position);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_detail_layout_plan_pager_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgLayoutPager);

        // Loads the thumbnail URL derived from the plan's url, not the url itself.
        ImageLoad.setImageWithFresco(mContext, AndroidUtils.convertAndGetThumbUrl(layoutPlan.url), imageView);

        AndroidUtils.setOnClickListener(imageView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so the viewer opens at the tapped page. The cast
                // on the next line requires mContext to be an Activity.
                mContext.startActivity(ActivityFullScreenLandScapeImage.getIntent(mContext, list, position, ActivityFullScreenLandScapeImage.ID_LAYOUT));
                ((Activity) mContext).overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Each page uses its own view as its key, so comparing identity matches a page to its
        // view.
        return v == obj;
    }

    public void setData(ArrayList<LayoutPlan> list) {
        this.list = list;
    }
}
