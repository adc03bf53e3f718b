/*
 * Supplies ViewPager pages, one per image URL in the list given to setData. Each page is an
 * inflated layout whose ImageView is filled by ImageLoad. instantiateItem adds the page to the
 * container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the view again.
 */
package com.ixneto.raunakgroupmanager.news;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter {
    private ArrayList<String> dataList = new ArrayList<String>();
    private Context context;

    NewsPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Zero until setData runs, so the pager shows no pages before then.
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String data = dataList.get(position);

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_details, container, false);
        ImageView newsImage = (ImageView) itemView.findViewById(R.id.iv_news_images);
        ImageLoad.setImage(context, data, newsImage);
        // The page must be added to the container here; ViewPager does not attach what this method
        // returns.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(ArrayList<String> mDataList) {
        this.dataList = mDataList;
        // Makes the pager ask getCount again, so the new image list takes effect.
        notifyDataSetChanged();
    }
}
