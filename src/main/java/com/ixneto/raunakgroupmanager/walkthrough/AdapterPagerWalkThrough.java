/*
 * Supplies the walkthrough ViewPager with one page per WalkthroughItem, each page a layout whose
 * WebView loads the item's URL. Each inflated view is itself the key object returned from
 * instantiateItem. That is why isViewFromObject compares by identity and destroyItem casts the
 * object back to a View to remove it.
 */
package com.ixneto.raunakgroupmanager.walkthrough;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixneto.raunakgroupmanager.R;

import java.util.ArrayList;

public class AdapterPagerWalkThrough extends PagerAdapter {
    private Context mContext;
    private IOnSkipClicked mIOnSkipClicked;
    private ArrayList<WalkthroughItem> mList = new ArrayList<>();

    /**
     * The argument must be both a Context and an IOnSkipClicked, otherwise one of the casts throws
     * ClassCastException.
     */
    public AdapterPagerWalkThrough(Object context) {
        mContext = (Context) context;
        mIOnSkipClicked = (IOnSkipClicked) context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (object == view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WalkthroughItem item = mList.get(position);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_walkthrough_pager, container, false);
        WebView webView = (WebView)itemView.findViewById(R.id.webView);
        // Alpha 1 out of 255 makes the background nearly transparent, so whatever is behind the
        // page shows through.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl(item.url);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void setData(ArrayList<WalkthroughItem> list) {
        // Replaces the list reference without notifying observers; ActivityWalkthrough calls it
        // before setAdapter, so the pager reads the full list from the start.
        mList = list;
    }

}
