/*
 * Turns each CommiteeMemberPagerModel into one ViewPager page that holds a vertical RecyclerView
 * of the model's rows, and uses the model's title as the page title. Each page's view is also its
 * key object: instantiateItem adds and returns it, isViewFromObject matches it by identity, and
 * destroyItem removes it.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneto.raunakgroupmanager.R;

import java.util.ArrayList;

public class AdapterPagerCommitee extends PagerAdapter {
      protected Context context;
    private  ArrayList<CommiteeMemberPagerModel> list=new ArrayList<>();
     public AdapterPagerCommitee(Context context){
        this.context=context;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public int getCount() {
        return list.size();
    }
    public CommiteeMemberPagerModel getItemAt(int position) {
        return list.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every call builds a fresh RecyclerView setup and member adapter, so a page that is
        // recreated after being destroyed starts over from the same model rows.
        CommiteeMemberPagerModel model=list.get(position);
        View view= LayoutInflater.from(context).inflate(R.layout.item_comitee_member_pager,container,false);
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.rvCommitteeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        AdapterNewCommitteeMember membersAdapter=new AdapterNewCommitteeMember(context);
        recyclerView.setAdapter(membersAdapter);
        membersAdapter.setData(model.members);
        // The view must be added to the container before it is returned, because ViewPager hands
        // the same object back as the page key.
        container.addView(view);
        return view;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
     /**
      * Replaces the page list with the caller's list and tells the pager the data changed.
      */
     public void setData(ArrayList<CommiteeMemberPagerModel> list){
        this.list=list;
        notifyDataSetChanged();
     }
}
