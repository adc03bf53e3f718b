/*
 * Supplies the home pager's two pages, each inflated from item_home. The page count comes from the
 * size of mResources. The constructor casts its host to both Context and IOnHomePagerItemClicked,
 * so any other host fails with a ClassCastException. Each page shows its side decoration and slide
 * button only on the side facing the other page. The slide button reports onSlideButtonClicked and
 * a tap anywhere on the page reports onItemClicked, each with that page's position.
 */
package com.ixneto.raunakgroupmanager.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

class AdapterPagerHome extends PagerAdapter {
    private IOnHomePagerItemClicked iOnHomePagerItemClicked;
    private Context mContext;
    /**
     * Only the number of entries is read, through getCount.
     */
    private ArrayList<String> mResources = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public AdapterPagerHome(Object host) {
        mContext = (Context) host;
        iOnHomePagerItemClicked = ((IOnHomePagerItemClicked) host);

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mResources.add("1");
        mResources.add("2");
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated view itself is the key returned by instantiateItem, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching so layout params come from the container; the view is added
        // explicitly further down.
        final View itemView = mLayoutInflater.inflate(R.layout.item_home, container, false);

        RelativeLayout rlLeftSideDecoration = itemView.findViewById(R.id.rlLeftSideDecoration);
        RelativeLayout rlRightSideDecoration = itemView.findViewById(R.id.rlRightSideDecoration);

        ImageButton leftButton = itemView.findViewById(R.id.imgButtonLeftSide);
        ImageButton rightButton = itemView.findViewById(R.id.imgButtonRightSide);


        // Page 0 decorates its right side and page 1 its left, pointing each toward its neighbour.
        switch (position) {
            case 0:
                AndroidUtils.hideView(rlLeftSideDecoration);
                AndroidUtils.showView(rlRightSideDecoration);
                AndroidUtils.setOnClickListener(rightButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iOnHomePagerItemClicked.onSlideButtonClicked(position);
                    }
                });
                break;
            case 1:
                AndroidUtils.hideView(rlRightSideDecoration);
                AndroidUtils.showView(rlLeftSideDecoration);
                AndroidUtils.setOnClickListener(leftButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iOnHomePagerItemClicked.onSlideButtonClicked(position);
                    }
                });
                break;
        }

        RelativeLayout rlHomePagerItemContainer = (RelativeLayout) itemView.findViewById(R.id.rlHomePagerItemContainer);
        AndroidUtils.setOnClickListener(rlHomePagerItemContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOnHomePagerItemClicked.onItemClicked(position);
            }
        });


        // The pager requires instantiateItem to add the view to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem, detached here when the pager
        // drops the page.
        container.removeView((LinearLayout) object);
    }
}
