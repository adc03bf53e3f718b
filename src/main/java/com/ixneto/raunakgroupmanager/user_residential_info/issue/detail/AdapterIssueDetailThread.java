/*
 * Renders an issue's conversation as a vertical list, choosing the row layout from each entry's
 * type. The activity calls setData with the parsed thread list after each details load and addData
 * for single new entries, and each data row with images builds its own nested image list.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterIssueDetailThread extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After setData this is the caller's list itself, and addData appends to that same list.
     */
    private ArrayList<IssueDetail.IssueDetailThread> mList =new ArrayList<>();
    private Context mContext;

    public AdapterIssueDetailThread(Context context){
        this.mContext=context;
    }
    public void setData(ArrayList<IssueDetail.IssueDetailThread> dataList){
        mList =dataList;
        notifyDataSetChanged();
    }
    /**
     * Appends one entry and notifies only that row; for example, a list growing to 4 entries
     * notifies position 3.
     */
    public void addData(IssueDetail.IssueDetailThread thread){
        mList.add(thread);
        notifyItemInserted(mList.size()-1);
    }
    public IssueDetail.IssueDetailThread getItemAtPosition(int position){
        return mList.get(position);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The entry's type field becomes the view type handed to onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        final IssueDetail.IssueDetailThread thread = mList.get(position);
        return thread.type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final IssueDetail.IssueDetailThread thread = mList.get(position);
        if(holder instanceof ViewHolderData){
            ViewHolderData dataHolder=(ViewHolderData)holder;
            // The gap view is hidden with hideView on the first row and with goneView on every
            // later row.
            if(position==0){
                AndroidUtils.hideView(dataHolder.viewGap);
            }else {
                AndroidUtils.goneView(dataHolder.viewGap);
            }
            // Own posts show viewOther and hide viewMine, and other entries do the reverse.
            if(thread.isOwnPost){
                AndroidUtils.showView(dataHolder.viewOther);
                AndroidUtils.goneView(dataHolder.viewMine);
            }else {
                AndroidUtils.goneView(dataHolder.viewOther);
                AndroidUtils.showView(dataHolder.viewMine);
            }
            AndroidUtils.setText(dataHolder.tvIssueMessage,thread.message);
            AndroidUtils.setText(dataHolder.tvAuthor,thread.postedBy);
            AndroidUtils.setText(dataHolder.tvDateTime,thread.customDateStr);
            // Rows without images collapse the nested list. Rows with images get a new horizontal
            // layout manager and adapter on every bind, because holders are recycled across
            // entries.
            if(thread.imageUrls.isEmpty()){
                AndroidUtils.goneView(dataHolder.rvIssueImages);
            }else {
                AndroidUtils.showView(dataHolder.rvIssueImages);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                dataHolder.rvIssueImages.setLayoutManager(linearLayoutManager);
                AdapterIssueDetailImage adapterIssueDetailImage=new AdapterIssueDetailImage(mContext,thread.imageUrls);
                dataHolder.rvIssueImages.setAdapter(adapterIssueDetailImage);
            }
        }else if(holder instanceof ViewHolderHeader){
            ViewHolderHeader headerHolder=(ViewHolderHeader)holder;
            AndroidUtils.setText(headerHolder.tvIssueMessage,thread.message);
        }
    }

    @Override
    public AdapterIssueDetailThread.ViewHolderData onCreateViewHolder(ViewGroup parent, int type) {
        // every type other than TYPE_DATA uses the admin message layout
        if(type!=IssueDetail.IssueDetailThread.TYPE_DATA){
            return new ViewHolderData(LayoutInflater.from(mContext).inflate(R.layout.item_issue_detail_thread_admin_msg, parent, false));
        }
        return new ViewHolderData(LayoutInflater.from(mContext).inflate(R.layout.item_issue_detail_thread, parent, false));
    }

    /**
     * Holds the views for both inflated layouts; the ids are looked up the same way for each.
     */
    class ViewHolderData extends RecyclerView.ViewHolder {
        View viewOther,viewMine,viewGap;
        TextView tvIssueMessage,tvAuthor,tvDateTime;
        RecyclerView rvIssueImages;
        public ViewHolderData(View itemView) {
            super(itemView);
            viewGap=itemView.findViewById(R.id.viewGap);
            viewOther=itemView.findViewById(R.id.viewOther);
            viewMine=itemView.findViewById(R.id.viewMine);
            tvIssueMessage=(TextView)itemView.findViewById(R.id.tvIssueMessage);
            tvAuthor=(TextView)itemView.findViewById(R.id.tvAuther);
            tvDateTime=(TextView)itemView.findViewById(R.id.tvDateTime);
            rvIssueImages=(RecyclerView)itemView.findViewById(R.id.rvIssuesDetailsImages);
        }
    }
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tvIssueMessage;
        public ViewHolderHeader(View itemView) {
            super(itemView);
            tvIssueMessage=(TextView)itemView.findViewById(R.id.tvIssueMessage);
        }
    }
}
