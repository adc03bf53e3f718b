/*
 * Turns each Project in a list into one pager page with two address lines: flat and building, then
 * city, state and country. Pages are inflated on demand in instantiateItem, and the inflated view
 * itself serves as the page key that isViewFromObject and destroyItem rely on. The list starts
 * empty, so the pager shows no pages until setData receives the parsed properties.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

import java.util.ArrayList;

public class AddressPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Project> dataList = new ArrayList<>();

    public AddressPagerAdapter(Context context) {
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Project data = dataList.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_addr_for_doc_viewpager, container, false);
        TextView addr1 = (TextView) view.findViewById(R.id.user_address);
        TextView addr2 = (TextView) view.findViewById(R.id.user_address2);
        // Parts that TextUtils.isEmpty reports as empty are left out along with their separator.
        // Flat "A-101" and building "Tower 2" give "A-101, Tower 2", while an empty flat gives
        // just "Tower 2".
        String flatAndBuilding = "";
        if (!TextUtils.isEmpty(data.getFlatName())) {
            flatAndBuilding = data.getFlatName();
        }

        if (TextUtils.isEmpty(flatAndBuilding)) {
            if (!TextUtils.isEmpty(data.getBuildingName())) {
                flatAndBuilding = flatAndBuilding + data.getBuildingName();
            }
        } else {
            if (!TextUtils.isEmpty(data.getBuildingName())) {
                flatAndBuilding = flatAndBuilding + ", " + data.getBuildingName();
            }
        }

        AndroidUtils.setText(addr1, flatAndBuilding);
        // The second line uses the same joining: city "Pune", empty state and country "India" give
        // "Pune, India".
        String cityStateCountry = "";

        if (!TextUtils.isEmpty(data.getCity())) {
            cityStateCountry = data.getCity();
        }

        if (TextUtils.isEmpty(cityStateCountry)) {
            if (!TextUtils.isEmpty(data.getState())) {
                cityStateCountry = cityStateCountry + data.getState();
            }
        } else {
            if (!TextUtils.isEmpty(data.getState())) {
                cityStateCountry = cityStateCountry + ", " + data.getState();
            }
        }

        if (TextUtils.isEmpty(cityStateCountry)) {
            if (!TextUtils.isEmpty(data.getCountry())) {
                cityStateCountry = cityStateCountry + data.getCountry();
            }
        } else {
            if (!TextUtils.isEmpty(data.getCountry())) {
                cityStateCountry = cityStateCountry + ", " + data.getCountry();
            }
        }

        AndroidUtils.setText(addr2, cityStateCountry);
        // The page must be attached to the container here, since the pager only keeps the returned
        // object.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next refresh. The argument must not be null, because getCount calls size on it.
     */
    public void setData(ArrayList<Project> data) {
        dataList = data;
        notifyDataSetChanged();
    }

}
