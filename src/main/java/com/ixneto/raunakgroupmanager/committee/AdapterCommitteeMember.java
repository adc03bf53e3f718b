/*
 * Renders a flat list in which designation labels and member detail rows are interleaved, choosing
 * each layout from the item's type. Member rows sit inside a SwipeRevealLayout. Sliding tints the
 * call badge green and highlights the row, and a full open launches the dialer for that member and
 * closes the row again. A shared ViewBinderHelper tracks swipe state keyed by member id, so
 * recycled views follow the member they show. The hosting activity replaces the whole list through
 * setData after parsing.
 */
package com.ixneto.raunakgroupmanager.committee;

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
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.new_commitee.CommitteeMemberInformation;

import java.util.ArrayList;

public class AdapterCommitteeMember extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The list starts empty, so the RecyclerView shows zero rows until setData supplies parsed
     * entries.
     */
    private ArrayList<CommitteeMemberInformation> mList = new ArrayList<>();
    /**
     * This is the hosting activity, which is also used to start the dialer from a swiped row.
     */
    private Context context;

    /**
     * One helper serves the whole adapter and is shared by every member row.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    AdapterCommitteeMember(Context context)
    {
    this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids refer to different members whenever setData
        // replaces the list.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns the parser's constant directly: TYPE_LABEL (10001) for headers and
        // TYPE_COMMITTEE_MEMBER (10002) for members, which onCreateViewHolder maps to layouts.
        return mList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {

        final CommitteeMemberInformation member  = mList.get(position);
        if(member != null)
        {
            // Any type other than TYPE_LABEL is bound as a member row, matching the holder chosen
            // in onCreateViewHolder, so the cast below holds.
            if(member.getType() != CommitteeMemberParser.TYPE_LABEL)
            {
                //bind member row
                final MemberDetailHolder detailHolder = (MemberDetailHolder) holder;
                AndroidUtils.setText(detailHolder.memberName, member.getMember_name());
                AndroidUtils.setText(detailHolder.memberEmail, member.getEmail());
                AndroidUtils.setText(detailHolder.memberMobile, member.getMobile_no());
                ImageLoad.setImage(context, member.getProfile_pic(), detailHolder.ivMemberImage);
                // The theme-coloured badge is restored on every bind, because a recycled view may
                // still show the green tint from an earlier slide.
                Drawable d = AndroidUtils.getImageDrawable(context, R.drawable.curve_background);
                int themeColor = context.getResources().getColor(R.color.app_theme);
                AndroidUtils.setImageDrawable(context, AndroidUtils.setTintColor(d, themeColor), detailHolder.ivCallBackground );
                // A new listener replaces the previous one on each bind, so it always refers to
                // this row's member and holder.
                detailHolder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {

                        AndroidUtils.showView(detailHolder.rlInfoCallContainer);
                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                      // a full swipe opens the dialer for the member's number
                      Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:+91" +member.getMobile_no()));
                        // The stored number is prefixed with +91; for example, mobile 98765
                        // becomes tel:+9198765. ACTION_VIEW with a tel: URI opens the dialer with
                        // the number filled in rather than placing the call.
                        context.startActivity(callIntent);
                       // The animated close puts the row back in place after the dialer is
                       // launched.
                       detailHolder.swipeLayout.close(true);
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {

                        // Any offset above 0.01 counts as sliding. For example, 0.3 gives the
                        // green badge and highlight colour, while 0.005 or 0 restores the theme
                        // badge and a white background.
                        if (slideOffset > 0.01) {

                            Drawable d = AndroidUtils.getImageDrawable(context, R.drawable.curve_background);
                            int greenColor = context.getResources().getColor(R.color.green);
                            AndroidUtils.setImageDrawable(context, AndroidUtils.setTintColor(d, greenColor), detailHolder.ivCallBackground );
                          detailHolder.llMainDetails.setBackgroundColor(context.getResources().getColor(R.color.slide_to_change_color));

                        } else {
                            Drawable d = AndroidUtils.getImageDrawable(context, R.drawable.curve_background);
                            int themeColor = context.getResources().getColor(R.color.app_theme);
                            AndroidUtils.setImageDrawable(context, AndroidUtils.setTintColor(d, themeColor), detailHolder.ivCallBackground );
                            detailHolder.llMainDetails.setBackgroundColor(context.getResources().getColor(R.color.white));


                        }

                    }
                });
                // Binding by member id lets the helper apply that member's open or closed state to
                // this recycled view.
                viewBinderHelper.bind(detailHolder.swipeLayout,  member.getMember_id());
            }
            else
            {
                //bind designation label
             ((MemberTypeHolder) holder).memberDesignation.setText(member.getDesignation());

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder vh ;
        View contactView = null ;

        // Only TYPE_LABEL gets the label layout; every other view type, including 0, inflates the
        // member detail layout.
        if (viewType  != CommitteeMemberParser.TYPE_LABEL)
        {
            // member detail holder
            contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_committee_member_details, parent, false);
            vh = new MemberDetailHolder(contactView);

        }
        else
        {
            // designation label holder
            contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_committee_member_type, parent, false);
            vh = new MemberTypeHolder(contactView);


        }

        return vh ;
    }

    /**
     * Stores the caller's list reference itself and redraws every row at once.
     */
    public void setData(ArrayList<CommitteeMemberInformation> committeeMemberList)
    {
        this.mList = committeeMemberList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each member-row view once, when the holder is created, so onBindViewHolder only
     * fills them.
     */
    public class MemberDetailHolder extends RecyclerView.ViewHolder
    {
        private TextView memberName, memberEmail, memberMobile;
        CircleImageView ivMemberImage;
        SwipeRevealLayout swipeLayout;
        RelativeLayout rlInfoCallContainer;
        LinearLayout llMainDetails;
        ImageView ivCallBackground;
        RelativeLayout rlForClick;

        MemberDetailHolder(View itemView)
        {
            super(itemView);
            memberName = (TextView) itemView.findViewById(R.id.tvCommitteeMemberName);
            memberEmail = (TextView) itemView.findViewById(R.id.tvCommitteeMemberEmail);
            memberMobile = (TextView) itemView.findViewById(R.id.tvCommitteeMemberPhone);
            ivMemberImage = (CircleImageView) itemView.findViewById(R.id.ivCommitteeMemberImage);
            swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            rlInfoCallContainer = (RelativeLayout) itemView.findViewById(R.id.rlInofCallContainer);
            llMainDetails = (LinearLayout) itemView.findViewById(R.id.llForMainDetails);
            ivCallBackground = (ImageView) itemView.findViewById(R.id.ivCommitteeCallBg);
            rlForClick = (RelativeLayout)itemView.findViewById(R.id.rlforClick);


        }
    }
    /**
     * Holder for a designation label row, which shows only the designation text.
     */
    public static class MemberTypeHolder extends RecyclerView.ViewHolder
    {
        private TextView memberDesignation;

        MemberTypeHolder(View itemView)
        {
            super(itemView);
            memberDesignation = (TextView)itemView.findViewById(R.id.tvCommitteeType);
        }
    }
}
