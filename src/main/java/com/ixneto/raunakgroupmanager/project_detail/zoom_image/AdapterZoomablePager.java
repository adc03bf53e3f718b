/*
 * Pages a list of ZoomableImage items for a ViewPager. Each page is an inflated view holding the
 * image, loaded from its URL, and its title text. The page view itself is the key returned from
 * instantiateItem, so isViewFromObject compares by identity and destroyItem removes that same
 * view. setData must be called before the pager asks for the count.
 */
package com.ixneto.raunakgroupmanager.project_detail.zoom_image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterZoomablePager extends PagerAdapter {
    private Context mContext;
    private ArrayList<ZoomableImage> list;

    public AdapterZoomablePager(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomableImage model = list.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The page is inflated without attaching it and then added to the container below, because
        // a pager adapter has to add its page view itself.
        View layout = inflater.inflate(R.layout.item_project_detail_layout_plan_zoomable_pager_item, container, false);
        ImageView img = layout.findViewById(R.id.imgLayoutPager);
        TextView tv = layout.findViewById(R.id.tvDescription);

        ImageLoad.setImage(mContext, model.url, img);
        AndroidUtils.setTextGonIfBlank(tv, model.title);

        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(ArrayList<ZoomableImage> list) {
        this.list = list;
    }
}
