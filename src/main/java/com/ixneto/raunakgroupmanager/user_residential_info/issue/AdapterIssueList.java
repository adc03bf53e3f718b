/*
 * Shows issues as rows, each with its type and "Issue #<id>". Clicking a row hands that issue to
 * the listener, and unread issues get a left margin. The constructor's single argument must be
 * both a Context and an IOnIssueListClick; any other object fails a cast with a
 * ClassCastException.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.util.ArrayList;

public class AdapterIssueList extends RecyclerView.Adapter<AdapterIssueList.ViewHolder> {

	/**
	 * setData puts the caller's own list here without copying it.
	 */
	private ArrayList<ModelIssue> list = new ArrayList<>();
	private IOnIssueListClick iOnIssueListClick;
	private Context context;

	public AdapterIssueList(Object object) {
		context = (Context) object;
		iOnIssueListClick = (IOnIssueListClick) object;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout containerLayout;
		TextView issueTypeView, issueIdView;

		public ViewHolder(View itemView) {
			super(itemView);
			containerLayout = (LinearLayout) itemView.findViewById(R.id.llIssueContainer);
			issueTypeView = (TextView) itemView.findViewById(R.id.tvIssueType);
			issueIdView = (TextView) itemView.findViewById(R.id.tvIssueId);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Final so that the click listener hands over the issue bound to this row.
		final ModelIssue issue = list.get(position);
		AndroidUtils.setText(holder.issueTypeView, issue.issue_type);
		AndroidUtils.setText(holder.issueIdView, "Issue #" + issue.issue_id);
		AndroidUtils.setOnClickListener(holder.containerLayout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iOnIssueListClick.onIssueListClick(issue);
			}
		});
		// an unread issue shows a strip of the card's background on its left
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.containerLayout.getLayoutParams();
		// The 3dp are converted to pixels for this screen, so at density 2 the margin is 6px. Read
		// issues get 0, so a recycled row that was showing an unread issue loses its strip.
		params.leftMargin = issue.isRead ? 0 : AndroidUtils.dpToPx(context, 3);
		holder.containerLayout.setLayoutParams(params);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent so the row's layout params fit the list.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue_list, parent, false);
		return new ViewHolder(view);
	}

	public void setData(ArrayList<ModelIssue> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
