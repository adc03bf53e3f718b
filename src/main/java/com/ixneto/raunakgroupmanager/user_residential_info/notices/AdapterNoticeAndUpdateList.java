/*
 * Binds NoticeAndUpdateInfo items to item_notice_and_update_list rows in a RecyclerView and
 * reports row taps to the host through IOnNoticeOrUpdateItemClick. The host must be both a Context
 * and that listener, because the constructor casts the one object to each. setList swaps in a new
 * list and redraws. Each bind fills the image, title, description, relative age, author line and
 * status badge, and sets a left margin that marks unread items.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.TimeUtils;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AdapterNoticeAndUpdateList extends RecyclerView.Adapter<AdapterNoticeAndUpdateList.ViewHolder>
{
	private ArrayList<NoticeAndUpdateInfo> list	= new ArrayList<>();
	private IOnNoticeOrUpdateItemClick iOnNoticeOrUpdateItemClick;
	private Context context;

	/**
	 * Passing an object that is not both a Context and an IOnNoticeOrUpdateItemClick throws
	 * ClassCastException.
	 */
	public AdapterNoticeAndUpdateList(Object object)
	{
		context = (Context) object;
		iOnNoticeOrUpdateItemClick = (IOnNoticeOrUpdateItemClick)object;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		TextView statusView;
		LinearLayout containerLayout;
		ImageView featuredImageView;
		TextView titleView, descriptionView, postedByView, timeAgoView;
		
		public ViewHolder(View itemView)
		{
			super(itemView);
			
			statusView				= (TextView) itemView.findViewById(R.id.tvUpdateNoticeStatus);
			containerLayout			= (LinearLayout) itemView.findViewById(R.id.llNoticeContainer);
			featuredImageView 		= (ImageView) itemView.findViewById(R.id.notice_featured_image);
			titleView 				= (TextView) itemView.findViewById(R.id.notice_title);
			descriptionView 		= (TextView) itemView.findViewById(R.id.notice_description);
			postedByView 			= (TextView) itemView.findViewById(R.id.developer);
			timeAgoView 			= (TextView) itemView.findViewById(R.id.mins);
		}
	}
	
	@Override
	public int getItemCount()
	{
		return list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final NoticeAndUpdateInfo notice 	= list.get(position);
		
		ImageLoad.setImage(context, AndroidUtils.convertAndGetThumbUrl(notice.getNotice_featured_image()), holder.featuredImageView, R.drawable.raunak_logo);
		AndroidUtils.setText(holder.titleView, notice.getNotice_title());
		AndroidUtils.setText(holder.descriptionView, notice.getNotice_description());
		
		if (!TextUtils.isEmpty(notice.getCreated_at()))
		{
			// Only the text before the first comma of the relative time is kept, so a value such
			// as "2 days, 4 hours" would show as "2 days ago".
			List<String> timeParts		= Arrays.asList(TimeUtils.toRelative(TimeUtils.getDate(notice.getCreated_at()), new Date()).split(","));
			AndroidUtils.setText(holder.timeAgoView, timeParts.get(0) + " ago");
		}
		else
		{
			AndroidUtils.setText(holder.timeAgoView, "");
		}

		// Builds "First Last, Profession" and skips empty parts without stray separators; e.g. a
		// profession alone gives "By Engineer", and all parts empty give "By ". The middle name is
		// never used.
		String nameStr								= "";

		if (!TextUtils.isEmpty(notice.getFirstName()))
		{
			nameStr 								= notice.getFirstName();
		}

		if (!TextUtils.isEmpty(notice.getLastName()))
		{
			if (TextUtils.isEmpty(nameStr))
			{
				nameStr								= notice.getLastName();
			}
			else
			{
				nameStr								= nameStr + " " + notice.getLastName();
			}
		}

		if (!TextUtils.isEmpty(notice.getProfessionName()))
		{
			if (TextUtils.isEmpty(nameStr))
			{
				nameStr								= notice.getProfessionName();
			}
			else
			{
				nameStr								= nameStr + ", " + notice.getProfessionName();
			}
		}

		// Status "0" shows PENDING, "1" shows PUBLISHED, and anything else hides the badge; the
		// explicit hide is needed because a recycled row may still show an earlier badge.
		if ("0".equalsIgnoreCase(notice.getStatus()))
		{
			AndroidUtils.showView(holder.statusView);
			AndroidUtils.setText(holder.statusView, "PENDING");
			AndroidUtils.setBackgroundColor(context, holder.statusView, R.color.app_theme);
		}
		else if ("1".equalsIgnoreCase(notice.getStatus()))
		{
			AndroidUtils.showView(holder.statusView);
			AndroidUtils.setText(holder.statusView, "PUBLISHED");
			AndroidUtils.setBackgroundColor(context, holder.statusView, R.color.update_notice_published_text_bg);
		}
		else
		{
			AndroidUtils.goneView(holder.statusView);
		}

		AndroidUtils.setText(holder.postedByView, "By " + nameStr);
		AndroidUtils.setOnClickListener(holder.containerLayout, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				iOnNoticeOrUpdateItemClick.onNoticeOrUpdateItemClick(notice);
			}
		});

		// Set on every bind for the same recycling reason: unread rows get a 3dp left margin and
		// read rows 0dp. The container's layout params must be FrameLayout params or the cast
		// fails.
		FrameLayout.LayoutParams params		= ((FrameLayout.LayoutParams)holder.containerLayout.getLayoutParams());
		params.leftMargin 					= notice.isRead() ? AndroidUtils.dpToPx(context, 0) : AndroidUtils.dpToPx(context, 3);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view	= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_and_update_list, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show after
	 * the next notifyDataSetChanged.
	 */
	public void setList(ArrayList<NoticeAndUpdateInfo> list)
	{
		this.list	= list;
		notifyDataSetChanged();
	}
}
