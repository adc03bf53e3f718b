/*
 * Pager adapter that builds a detail page for each project specification, with its name,
 * SVG-capable image and a vertical bullet list of its description lines. instantiateItem inflates
 * each page on demand, adds it to the container and returns the page itself as its key.
 * isViewFromObject checks that key by identity, and destroyItem removes the page again.
 */
package com.ixneto.raunakgroupmanager.project_detail.specification;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;

import java.util.ArrayList;

public class AdapterSpecificationDetailPager extends PagerAdapter {

    private Context mContext;
    /**
     * Set once at construction. getCount and instantiateItem both index into it, so it must not be
     * null.
     */
    private ArrayList<ProjectSpecification> mList;
    /**
     * Configured the same way as in AdapterSpecification and reused for each page's image.
     */
    private RequestBuilder<PictureDrawable> mRequestBuilder;

    public AdapterSpecificationDetailPager(Context context,
                                           ArrayList<ProjectSpecification> list) {
        this.mContext = context;
        this.mList = list;
        mRequestBuilder = GlideApp.with(mContext)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProjectSpecification model = mList.get(position);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_project_detail_specification_detail, container, false);
        TextView specName = (TextView) view.findViewById(R.id.tvSpecName);
        ImageView specImage = (ImageView) view.findViewById(R.id.imgSpec);
        RecyclerView bulletList = (RecyclerView) view.findViewById(R.id.recSpecDetail);
        AndroidUtils.setText(specName, model.specificationName);
        mRequestBuilder.load(model.imageUrl).into(specImage);
        // Each page needs its own layout manager and bullet adapter, because a RecyclerView cannot
        // lay out rows without one and a layout manager cannot be shared between lists.
        bulletList.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterSpecificationBullet adapterSpecificationBullet = new AdapterSpecificationBullet(mContext);
        adapterSpecificationBullet.setData(model.descriptionList); // List of Bullet points
        bulletList.setAdapter(adapterSpecificationBullet);
        container.addView(view);
        // Returning the page view as the key is what lets isViewFromObject compare with == and
        // lets destroyItem cast it back to View.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
