/*
 * Feeds the offers ViewPager with one page per offer. Each page is an image that opens an
 * OfferDialog for its offer when tapped. The list starts empty, so the pager shows no pages until
 * setData supplies parsed offers.
 */
package com.ixneto.raunakgroupmanager.offers;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

class OfferPagerAdapter extends PagerAdapter {
    private Context context;
    private Offer offer;
    private ArrayList<Offer> dataList = new ArrayList<>();
    private IOnUserInfoSubmitClickedListener iOnUserInfoSubmitClickedListener;

    OfferPagerAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException unless the context implements
        // IOnUserInfoSubmitClickedListener; this listener is handed to every dialog the adapter
        // opens.
        iOnUserInfoSubmitClickedListener = ((IOnUserInfoSubmitClickedListener) context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        offer = dataList.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_view_pager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_offer);
        ImageLoad.setImage(context, offer.getOfferImage(), imageView, R.drawable.raunak_logo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every page that is built overwrites the shared offer field, so the tapped page's
                // offer is looked up again by its own position.
                offer = dataList.get(position);
                OfferDialog dialog = new OfferDialog(context, offer, iOnUserInfoSubmitClickedListener);
                dialog.show();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    public void setData(ArrayList<Offer> dataList) {
        // Expects a non-null list, since getCount calls size on it.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
