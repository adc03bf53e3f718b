/*
 * Lists directory contacts as swipeable rows. Swiping open a row whose number is visible and
 * verified starts a call; other rows are greyed out and locked. allContacts holds the full set
 * from the last setData, and mList holds what is shown, which both filter methods rebuild from
 * allContacts. ViewBinderHelper keeps each row's swipe state keyed by the contact's user ID, so
 * the state follows the contact, not the recycled view.
 */
package com.ixneto.raunakgroupmanager.directory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CircleImageView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterBuildingsContact extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Swipe state store shared by all rows. bind and lockSwipe both use the user ID as the key, so
     * two contacts with the same user ID share one state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Rows currently shown; the filters clear and refill this list.
     */
    private ArrayList<BuildingContact> mList = new ArrayList<>();
    /**
     * Separate copy of the last loaded contacts, never filtered, so each filter starts from the
     * full set.
     */
    private ArrayList<BuildingContact> allContacts = new ArrayList<BuildingContact>();

    public AdapterBuildingsContact(Context context) {
        this.context = context;
    }

    /**
     * mList becomes the passed list itself, so later filtering clears and refills the caller's
     * list too. allContacts gets its own copy, taken before any filtering.
     */
    public void setData(ArrayList<BuildingContact> data) {
        mList = data;
        allContacts.clear();
        allContacts.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Marks a row as not callable. The call area gets the disabled tint, swiping is locked under
     * this contact's user ID, the number is hidden, and any open swipe closes with animation.
     */
    private void blockCallingFromDirectory(final BuildingDirectoryDetailHolder holder,final BuildingContact directory){
        Drawable drawable = AndroidUtils.getImageDrawable(context, R.drawable.curve_background);
        int color = context.getResources().getColor(R.color.curve_bg_disable);
        Drawable tintDrawable = AndroidUtils.setTintColor(drawable, color);
        AndroidUtils.setImageDrawable(context, tintDrawable, holder.callBackground);
        viewBinderHelper.lockSwipe(String.valueOf(directory.getUser_id()));
        AndroidUtils.hideView(holder.memberMobile);
        holder.swipeLayout.close(true);
    }

    /**
     * Joins first, middle and last name and profession name with single spaces, so first "A",
     * middle "M", last "B" and profession "Plumber" give "A M B Plumber". That joined text is
     * passed to containsString with the query. Empty text restores every contact.
     */
    public void filterByNameAndDesignation(String name_designation) {
        mList.clear();
        if (TextUtils.isEmpty(name_designation)) {
            mList.addAll(allContacts);
        } else {
            for (BuildingContact buildingsContacts : allContacts) {
                String name_profession = buildingsContacts.getFirst_name() + " " + buildingsContacts.getMiddle_name()
                        + " " + buildingsContacts.getLast_name() + " " + buildingsContacts.getProfession_name();
                if (TextUtils.containsString(name_profession, name_designation)) {
                    mList.add(buildingsContacts);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An empty ID, or "0" (the ID of the parser's All filter), restores every contact. Any other
     * ID keeps only contacts with that profession ID whose mobile visibility flag is 1, so members
     * with a hidden number never appear under a profession.
     */
    public void filterByProfessionId(String professionId) {
        mList.clear();
        if (TextUtils.isEmpty(professionId)
                || "0".equalsIgnoreCase(professionId)) {
            mList.addAll(allContacts);
        } else {
            for (BuildingContact buildingsContacts : allContacts) {
                if(TextUtils.compareStrings(buildingsContacts.getProfession_id(), professionId)
                        && 1 == buildingsContacts.getIs_mobile_visible()) {
                    mList.add(buildingsContacts);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * IDs are just positions, so the same contact can get a different ID after filtering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BuildingContact buildingContacts = mList.get(position);
        // A null entry is skipped, and the recycled row keeps whatever it last showed.
        if(null != buildingContacts) {
            final BuildingDirectoryDetailHolder buildingDirectoryDetailHolder = (BuildingDirectoryDetailHolder) holder;
            // Joins the non-empty name parts with single spaces and no leading space. For example,
            // an empty first name with middle "M" and last "B" gives "M B".
            String name = "";
            if(!TextUtils.isEmpty(buildingContacts.getFirst_name())) {
                name = name + buildingContacts.getFirst_name();
            }
            if(!TextUtils.isEmpty(buildingContacts.getMiddle_name())) {
                if(TextUtils.isEmpty(name)) {
                    name = name + buildingContacts.getMiddle_name();
                } else {
                    name = name + " " + buildingContacts.getMiddle_name();
                }
            }
            if(!TextUtils.isEmpty(buildingContacts.getLast_name())) {
                if(TextUtils.isEmpty(name)) {
                    name = name + buildingContacts.getLast_name();
                } else {
                    name = name + " " + buildingContacts.getLast_name();
                }
            }
            AndroidUtils.setText(buildingDirectoryDetailHolder.memberName, name);

            ImageLoad.setImage(context, buildingContacts.getProfile_img(), buildingDirectoryDetailHolder.memberImage);

            AndroidUtils.setText(buildingDirectoryDetailHolder.memberFlat, buildingContacts.getFlat_name());

            // Profession text is shown only when the flag is 1. A flag of 1 with an empty name
            // passes null to setTextInvisibleIfBlank.
            if(1 == buildingContacts.getIs_profession_visible()) {
                String profession = null;
                if(!TextUtils.isEmpty(buildingContacts.getProfession_name())) {
                    profession = buildingContacts.getProfession_name();
                }
                AndroidUtils.setTextInvisibleIfBlank(buildingDirectoryDetailHolder.memberProfession, profession);
            } else {
                AndroidUtils.hideView(buildingDirectoryDetailHolder.memberProfession);
            }

            // Calling needs both flags at 1. The call area then takes the theme tint and the
            // number is shown; otherwise the row is blocked.
            if (1 == buildingContacts.getIs_mobile_visible()
                    && 1 == buildingContacts.getIs_mobile_verified()) {
                Drawable drawable = AndroidUtils.getImageDrawable(context, R.drawable.curve_background);
                int color = context.getResources().getColor(R.color.app_theme);
                Drawable tintDrawable = AndroidUtils.setTintColor(drawable, color);
                AndroidUtils.setImageDrawable(context, tintDrawable, buildingDirectoryDetailHolder.callBackground);
                String memberMobile = null;
                if(!TextUtils.isEmpty(buildingContacts.getMobile_no())) {
                    memberMobile = buildingContacts.getMobile_no();
                }
                AndroidUtils.setTextInvisibleIfBlank(buildingDirectoryDetailHolder.memberMobile, memberMobile);
            } else {
                blockCallingFromDirectory(buildingDirectoryDetailHolder, buildingContacts);
            }

            // Listen for callback when the state of a SwipeRevealLayout changed.
            buildingDirectoryDetailHolder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    // Brings the call area back into view once the row closes.
                    buildingDirectoryDetailHolder.callContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    // Fully opening the swipe dials at once. The number is prefixed with "tel:+91"
                    // and sent in an ACTION_VIEW intent, then the row closes itself, ready for the
                    // next swipe.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:+91"+buildingContacts.getMobile_no()));
                    context.startActivity(intent);
                    buildingDirectoryDetailHolder.swipeLayout.close(true);
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    // Any offset above 0.01 counts as sliding, and the row and call area switch to
                    // the slide colours. Back at rest, they return to white and the theme tint.
                    if(slideOffset > 0.01){
                        buildingDirectoryDetailHolder.mainDetails.setBackgroundColor(context.getResources().getColor(R.color.slide_to_change_color));
                        buildingDirectoryDetailHolder.callBackground.setImageDrawable(AndroidUtils.setTintColor(
                                        context.getResources().getDrawable(R.drawable.curve_background),
                                        context.getResources().getColor(R.color.green))
                        );
                    } else{
                        buildingDirectoryDetailHolder.mainDetails.setBackgroundColor(context.getResources().getColor(R.color.white));
                        buildingDirectoryDetailHolder.callBackground.setImageDrawable(AndroidUtils.setTintColor(
                                        context.getResources().getDrawable(R.drawable.curve_background),
                                        context.getResources().getColor(R.color.app_theme))
                        );
                    }
                }
            });

            // Binding by user ID lets the helper restore this contact's open, closed or locked
            // state on a recycled view. It runs after the listener and any lock are set.
            viewBinderHelper.bind(buildingDirectoryDetailHolder.swipeLayout, String.valueOf(buildingContacts.getUser_id()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_buildings_directory_details, viewGroup, false);
        return new BuildingDirectoryDetailHolder(view);
    }

    /**
     * Caches each row's views, looked up once per inflated item.
     */
    public class BuildingDirectoryDetailHolder extends RecyclerView.ViewHolder {
        private TextView memberName,memberProfession,memberMobile,memberFlat;
        SwipeRevealLayout swipeLayout;
        ImageView callBackground;
        LinearLayout mainDetails;
        RelativeLayout callContainer;
        CircleImageView memberImage;
        RelativeLayout clickArea;

        public BuildingDirectoryDetailHolder(View view) {
            super(view);
            memberName = (TextView) view.findViewById(R.id.tvBuildingMemberName);
            memberProfession = (TextView) view.findViewById(R.id.tvBuildingMemberProfession);
            memberMobile = (TextView) view.findViewById(R.id.tvBuildingMemberMobile);
            memberImage = (CircleImageView) view.findViewById(R.id.ivBuildingMemberImage);
            memberFlat = (TextView) view.findViewById(R.id.tvBuildingFlatNo);
            swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
            callContainer = (RelativeLayout) view.findViewById(R.id.rlInofCallContainer);
            mainDetails = (LinearLayout) view.findViewById(R.id.llForMainDetails);
            callBackground = (ImageView) view.findViewById(R.id.ivCommitteeCallBg);
            clickArea = (RelativeLayout) view.findViewById(R.id.rlforClick);
        }
    }
}
