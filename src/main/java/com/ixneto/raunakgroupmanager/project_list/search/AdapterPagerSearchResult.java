/*
 * Pager adapter that builds one page per project for the search results. Each page shows the
 * project image, logo, name, location and description, plus configuration, budget and status rows
 * that appear only when they have text. instantiateItem inflates a fresh page, adds it to the
 * container and returns that same view as the page key, so isViewFromObject compares by identity
 * and destroyItem removes the view. Two areas on each page open the project details screen, and
 * the section to open is chosen by the tag on the tapped view.
 */
package com.ixneto.raunakgroupmanager.project_list.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.project_detail.ProjectDetailsActivity;
import com.ixneto.raunakgroupmanager.project_list.Project;

import java.util.ArrayList;

public class AdapterPagerSearchResult extends PagerAdapter{

    /**
     * Also used as the Activity for the transition call in the click handler, so it must be an
     * Activity.
     */
    private Context mContext;
    /**
     * Starts empty, so the pager has zero pages until setData is called.
     */
    private ArrayList<Project> mList = new ArrayList<>();

    public AdapterPagerSearchResult(Context context) {
        this.mContext = context;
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
        // The position must be below mList.size(); the pager only asks for positions under
        // getCount.
        final Project project = mList.get(position);
        // Inflated without attaching to the parent, because the view is added explicitly at the
        // end.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_pager_search_result, container, false);
        ImageView imgProject = (ImageView) v.findViewById(R.id.imgProject);
        ImageLoad.setImage(mContext, project.project_featured_image, imgProject);
        ImageView imgProjectLogo= (ImageView) v.findViewById(R.id.imgProjectLogo);
        ImageLoad.setImageFit(mContext, project.project_logo, imgProjectLogo);
        TextView tvProjectName = (TextView) v.findViewById(R.id.tvProjectName);
        AndroidUtils.setText(tvProjectName, project.name);
        TextView tvLocation = (TextView) v.findViewById(R.id.tvLocation);
        String city = TextUtils.isEmpty(project.city) ? "" : project.city;
        // City "X" with state "Y" gives "X, Y". An empty city with state "Y" gives ", Y", and both
        // empty give "".
        String location = city + (TextUtils.isEmpty(project.state) ? "" : ", "+project.state);
        AndroidUtils.setText(tvLocation, location);
        CustomTextView tvDesc = (CustomTextView) v.findViewById(R.id.tvProjectDesc);
        AndroidUtils.setHTMLText(tvDesc, project.description);
        RelativeLayout rlConfiguration = (RelativeLayout) v.findViewById(R.id.rlConfigContainer);
        TextView tvConfig = (TextView) v.findViewById(R.id.tvConfiguration);
        // Each page is inflated fresh, so an optional row left hidden by its layout stays hidden
        // when its text is empty; no reset is needed.
        if (!TextUtils.isEmpty(project.projectConfiguration)) {
            AndroidUtils.showView(rlConfiguration);
            AndroidUtils.setHTMLText(tvConfig, project.projectConfiguration);
        }
        RelativeLayout rlBudgetContainer = (RelativeLayout) v.findViewById(R.id.rlBudgetContainer);
        TextView tvBudget = (TextView) v.findViewById(R.id.tvBudget);
        if (!TextUtils.isEmpty(project.projectBudget)) {
            AndroidUtils.showView(rlBudgetContainer);
            AndroidUtils.setHTMLText(tvBudget, project.projectBudget);
        }
        RelativeLayout rlStatusContainer = (RelativeLayout) v.findViewById(R.id.rlStatusContainer);
        TextView tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        if (!TextUtils.isEmpty(project.status)) {
            AndroidUtils.showView(rlStatusContainer);
            AndroidUtils.setHTMLText(tvStatus, project.status);
        }
        RelativeLayout rlInfo = (RelativeLayout) v.findViewById(R.id.rlExploreContainer);
        // Each area's tag holds the details section id that the shared click listener reads back.
        rlInfo.setTag(ProjectDetailsActivity.FRAGMENT_INTRO_ID);
        RelativeLayout rlLocation = (RelativeLayout) v.findViewById(R.id.rlInofLocationContainer);
        rlLocation.setTag(ProjectDetailsActivity.FRAGMENT_LOCATION_ID);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section comes from the tapped view's tag, so one listener serves both areas,
                // and project is captured per page so each page opens its own project.
                int position = Utils.convertToInt(v.getTag());
                mContext.startActivity(ProjectDetailsActivity.getIntent(mContext, project.id, position));
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        };
        AndroidUtils.setOnClickListener(rlInfo, onClickListener);
        AndroidUtils.setOnClickListener(rlLocation, onClickListener);
        // The view must be added to the container before it is returned, because the pager only
        // tracks the returned object.
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Keeps the caller's list reference without copying and without notifying; the caller must
     * call notifyDataSetChanged.
     */
    public void setData(ArrayList<Project> mList) {
        this.mList = mList;
    }
}
