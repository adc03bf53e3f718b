/*
 * Pager adapter that turns each of the user's property records into one page showing the address,
 * email and mobile number. setData must run before the adapter is attached because getCount and
 * instantiateItem read the list directly. Each page view is both added to the container and
 * returned as the page key. That is why isViewFromObject compares identity and destroyItem removes
 * the key as a view.
 */
package com.ixneto.raunakgroupmanager.login.userprofile;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.login.edit_profile.ModelUserProjectBuildingFlatInformation;

import java.util.ArrayList;

public class AdapterUserProfilePropertyAddress extends PagerAdapter {


    private Context mContext;
    private ArrayList<ModelUserProjectBuildingFlatInformation> list;

    public AdapterUserProfilePropertyAddress(Context context) {
        mContext = context;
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
        // A fresh view is inflated for every instantiated page; nothing is recycled between
        // positions.
        ModelUserProjectBuildingFlatInformation modelUserProjectBuildingFlatInformation = list.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.item_user_profile_property_address, container, false);

        TextView tvUserAddress = layout.findViewById(R.id.tvUserAddress);
        TextView tvUserEmail = layout.findViewById(R.id.tvUserEmail);
        TextView tvUserMobile = layout.findViewById(R.id.tvUserMobile);

        // Builds two lines, flat and building then city and state, for example "Flat 1, Block
        // A\nCity, State".
        String Address = "" + modelUserProjectBuildingFlatInformation.flat_name + ", "
                + modelUserProjectBuildingFlatInformation.building_name + "\n"
                + modelUserProjectBuildingFlatInformation.city
                + ", "
                + modelUserProjectBuildingFlatInformation.state + "";

        AndroidUtils.setTextGoneIfBlank(tvUserAddress, Address);
        AndroidUtils.setTextGoneIfBlank(tvUserEmail, modelUserProjectBuildingFlatInformation.email);
        AndroidUtils.setTextGoneIfBlank(tvUserMobile, modelUserProjectBuildingFlatInformation.mobile);

        // The view was inflated without attaching, so it is added here before being returned as
        // the page key.
        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(ArrayList<ModelUserProjectBuildingFlatInformation> list) {
        // The list is kept by reference; the adapter holds the caller's list itself.
        this.list = list;
    }
}
