/*
 * ViewPager adapter that holds a list of CardItems and inflates one card page per item on demand.
 * Beside the data it keeps a list of the same size holding the live CardView for each position,
 * filled in instantiateItem and cleared in destroyItem. getCardViewAt exposes that list to a card
 * transformer, together with a base elevation taken from the first inflated card. Adding an item
 * does not notify the pager, so items must be added before the pager rebuilds its pages.
 */
package com.ixneto.raunakgroupmanager.about.aboutus_pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardView> mViews;
    private List<CardItem> mData;
    private float mBaseElevation;
    private Context mContext;

    public CardPagerAdapter(Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        mContext = context;
    }

    public void addCardItem(CardItem item) {
        // A null placeholder keeps mViews the same length as mData, so set(position, ...) works
        // later.
        mViews.add(null);
        mData.add(item);
    }


    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        container.addView(view);

        bind(mData.get(position), view);

        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // The base elevation is captured once, from the first card inflated with a nonzero
        // elevation; the max elevation is base times 8, so a base of 2 gives 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for pages the pager has dropped.
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        CustomTextView titleTextView = view.findViewById(R.id.titleTextView);
        WebView contentTextView = view.findViewById(R.id.contentTextView);
        ImageView iv = view.findViewById(R.id.iv_contact_us);
        titleTextView.setText(item.getTitle());

        contentTextView.getSettings().setDefaultFontSize(10);
        AndroidUtils.loadWebViewDataWithCenterAlignment(contentTextView,item.getText());
        ImageLoad.setImage(mContext,item.getImage(),iv);
    }
}
