/*
 * Feeds a staggered grid of gallery thumbnails, giving each position a random height between 1.0
 * and 1.5 times its width that stays fixed once chosen. Each view shows the thumbnail form of the
 * item url with a logo placeholder, and a tap opens a full-screen image activity with the whole
 * list and the tapped position.
 */
package com.ixneto.raunakgroupmanager.project_detail.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.project_detail.zoom_image.ActivityFullScreenLandScapeImage;

import java.util.ArrayList;
import java.util.Random;

public class AdapterGallery extends ArrayAdapter<GalleryItem> {

    private ArrayList<GalleryItem> list;
    private Context mContext;

    private final Random mRandom;

    /**
     * Static, so height ratios are kept per position across every adapter instance for the life of
     * the process, and a position keeps its height after the data is replaced.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();

    public AdapterGallery(Context context, ArrayList<GalleryItem> arrayList) {
        super(context, R.layout.item_project_detail_gallery, arrayList);
        mContext = context;
        list = arrayList;
        mRandom = new Random();
    }

    @Override
    public int getCount() {
        // Counts the list field, which setData replaces, rather than the array given to the
        // superclass.
        return list.size();
    }

    public class ViewHolder {
        DynamicHeightImageView galleryImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View rowView;

        // A recycled view reuses the holder stored in its tag; only new views are inflated.
        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.item_project_detail_gallery, parent, false);
            vh.galleryImage = (DynamicHeightImageView) rowView.findViewById(R.id.imgGallery);
            rowView.setTag(vh);
        } else {
            rowView = convertView;
            vh = (ViewHolder) rowView.getTag();
        }

        double positionHeight = getPositionRatio(position);
        vh.galleryImage.setHeightRatio(positionHeight);
        GalleryItem galleryItem = list.get(position);
        ImageLoad.setImage(
                mContext,
                AndroidUtils.convertAndGetThumbUrl(galleryItem.url),
                vh.galleryImage,
                R.drawable.raunak_logo
        );

        AndroidUtils.setOnClickListener(vh.galleryImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(ActivityFullScreenLandScapeImage.getIntent(mContext, list, position, ActivityFullScreenLandScapeImage.ID_GALLERY));
                ((Activity) mContext).overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });

        return rowView;
    }

    private double getPositionRatio(final int position) {
        // Zero marks a position with no ratio yet; a stored ratio is never below 1.0, so it is
        // reused on later calls.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the height ratio for this position
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            Log.d("ContentValues", "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // For example, nextDouble 0.4 gives 0.2 + 1.0 = 1.2.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    public void setData(ArrayList<GalleryItem> arrayList) {
        this.list = arrayList;
    }
}
