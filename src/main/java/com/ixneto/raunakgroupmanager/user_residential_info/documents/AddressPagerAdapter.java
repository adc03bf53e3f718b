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
        String s = "";
        if (!TextUtils.isEmpty(data.getFlatName())) {
            s = data.getFlatName();
        }

        if (TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(data.getBuildingName())) {
                s = s + data.getBuildingName();
            }
        } else {
            if (!TextUtils.isEmpty(data.getBuildingName())) {
                s = s + ", " + data.getBuildingName();
            }
        }

        AndroidUtils.setText(addr1, s);
        String k = "";

        if (!TextUtils.isEmpty(data.getCity())) {
            k = data.getCity();
        }

        if (TextUtils.isEmpty(k)) {
            if (!TextUtils.isEmpty(data.getState())) {
                k = k + data.getState();
            }
        } else {
            if (!TextUtils.isEmpty(data.getState())) {
                k = k + ", " + data.getState();
            }
        }

        if (TextUtils.isEmpty(k)) {
            if (!TextUtils.isEmpty(data.getCountry())) {
                k = k + data.getCountry();
            }
        } else {
            if (!TextUtils.isEmpty(data.getCountry())) {
                k = k + ", " + data.getCountry();
            }
        }

        AndroidUtils.setText(addr2, k);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(ArrayList<Project> data) {
        dataList = data;
        notifyDataSetChanged();
    }

}
