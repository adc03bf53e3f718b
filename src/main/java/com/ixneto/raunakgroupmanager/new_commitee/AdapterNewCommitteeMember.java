/*
 * Lists one tab's rows in a RecyclerView, mixing designation headings and member cards in a single
 * list. Each entry's type decides both the layout inflated in onCreateViewHolder and the holder
 * cast in onBindViewHolder, so the two must agree: TYPE_LABEL gets a heading showing only the
 * designation, any other value gets a member card. Member cards show name, email, phone and photo,
 * and they dial the member's number when the call icon is tapped. Rows come in through setData,
 * which replaces the previous list.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CircleImageView;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;

public class AdapterNewCommitteeMember extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private Context context;
    private ArrayList<CommitteeMemberInformation> mList=new ArrayList<>();
    /**
     * Holder for a member card; its views are looked up once per inflated item and reused on every
     * bind.
     */
    public class MemberDetailHolder extends RecyclerView.ViewHolder{
        private TextView memberName,memberEmail,memberMobile;
        RelativeLayout callContainer;
        CircleImageView memberImage;
        LinearLayout mainDetails;
        ImageView callButton;
        RelativeLayout clickContainer;
        MemberDetailHolder(View itemView) {
            super(itemView);
            memberName=(TextView)itemView.findViewById(R.id.tvCommitteeMemberName);
            memberEmail=(TextView)itemView.findViewById(R.id.tvCommitteeMemberEmail);
            memberMobile=(TextView)itemView.findViewById(R.id.tvCommitteeMemberPhone);
            memberImage=(CircleImageView)itemView.findViewById(R.id.ivCommitteeMemberImage);
            callContainer=(RelativeLayout)itemView.findViewById(R.id.rlInofCallContainer);
            mainDetails=(LinearLayout) itemView.findViewById(R.id.llForMainDetails);
            callButton=(ImageView)itemView.findViewById(R.id.ivCommitteeCall);
            clickContainer=(RelativeLayout)itemView.findViewById(R.id.rlforClick);
        }
    }
    /**
     * Holder for a designation heading row, which carries only the designation text.
     */
    public static class MemberTypeHolder extends RecyclerView.ViewHolder{
        private TextView memberDesignation;
        MemberTypeHolder(View itemView) {
            super(itemView);
            memberDesignation=(TextView)itemView.findViewById(R.id.tvCommitteeType);
        }
    }
     AdapterNewCommitteeMember(Context context){
         this.context=context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Ids are plain positions, so they shift whenever rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the entry's own type, for example 10001 for a heading, which onCreateViewHolder then
     * uses to choose the layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CommitteeMemberInformation member = mList.get(position);
        // A null entry is skipped, and the holder keeps whatever it last showed.
        if (member != null) {
            if (member.getType() != CommitteeMemberParser.TYPE_LABEL) {
                // This cast relies on onCreateViewHolder having built a MemberDetailHolder for
                // every type other than TYPE_LABEL.
                MemberDetailHolder holder=((MemberDetailHolder)viewHolder);
                AndroidUtils.setText(holder.memberName, member.getMember_name());
                AndroidUtils.setText(holder.memberEmail, member.getEmail());
                // Shown with a space: country code 91 and number 9876543210 give "+91 9876543210",
                // while an empty country code leaves "+ " before the number.
                AndroidUtils.setText(holder.memberMobile, "+"+member.getCountry_code()+" "+member.getMobile_no());
                ImageLoad.setImage(context, member.getProfile_pic(), holder.memberImage);
                // A new listener is set on each bind, so a recycled card dials the member now
                // bound to it rather than the one it showed before.
                holder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The dial URI has no space, for example "tel:+919876543210"; any
                            // exception is caught and printed, so a tap that fails to start an
                            // activity does nothing visible.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+" + member.getCountry_code()+  member.getMobile_no()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            else {
                ((MemberTypeHolder) viewHolder).memberDesignation.setText(member.getDesignation());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than TYPE_LABEL, including 0, gets the member card layout.
        if (viewType!=CommitteeMemberParser.TYPE_LABEL) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_committee_member_details, viewGroup, false);
            return new MemberDetailHolder(view);
        }else {
            View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_committee_member_type,viewGroup,false);
            return new MemberTypeHolder(view);
        }
    }
    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws all rows.
     */
    public void setData(ArrayList<CommitteeMemberInformation> list){
        mList=list;
        notifyDataSetChanged();
    }
}
