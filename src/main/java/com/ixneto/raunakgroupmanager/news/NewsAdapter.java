/*
 * Binds parsed News items to rows of a RecyclerView list. The activity passes a list through
 * setData, which swaps the backing list and redraws every row. onBindViewHolder then fills each
 * row's title, relative age and featured image. It also attaches a click handler that opens
 * NewsDetailActivity with that row's item. The context given to the constructor is used for image
 * loading and must be an Activity for the click cast to work.
 */
package com.ixneto.raunakgroupmanager.news;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setData call.
     */
    private ArrayList<News> newsList = new ArrayList<News>();
    private Context context;

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the row; it receives the click listener, so the whole row is tappable.
         */
        RelativeLayout newsLayout;
        ImageView newsImage;
        TextView titleText;
        TextView timeAgoText;

        public ViewHolder(View v) {
            super(v);
            newsLayout = (RelativeLayout) v.findViewById(R.id.rl_of_news);
            newsImage = (ImageView) v.findViewById(R.id.iv_news);
            titleText = (TextView) v.findViewById(R.id.tv_news_title);
            timeAgoText = (TextView) v.findViewById(R.id.tv_time_ago);

        }
    }

    NewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final News news = newsList.get(position);

        // Blank text is set explicitly because a recycled holder would otherwise still show the
        // previous item's title.
        if (!TextUtils.isEmpty(news.title)) {
            AndroidUtils.setText(holder.titleText, news.title);
        } else {
            AndroidUtils.setBlankText(holder.titleText);
        }

        if (!TextUtils.isEmpty(news.createdAt)) {
            Date convertedDate = TimeUtils.getDate(news.createdAt);
            Date localDate = new Date();
            // Only the part before the first comma is kept. A relative string such as "2 hours, 5
            // minutes" becomes "2 hours ago", and one with no comma is kept whole.
            String timeString = TimeUtils.toRelative(convertedDate, localDate);
            String[] time = timeString.split(",");
            List<String> values = Arrays.asList(time);
            String finalTime = values.get(0) + " ago";
            AndroidUtils.setText(holder.timeAgoText, finalTime);
        } else {
            // Cleared for the same reason as the title, so a reused row shows no stale age.
            AndroidUtils.setBlankText(holder.timeAgoText);
        }

        ImageLoad.setImage(context, news.featuredImage, holder.newsImage);


        // news is final, so this listener carries the item for this position; each rebind replaces
        // the listener on the reused holder.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndroidUtils.startActivity((Activity) context, NewsDetailActivity.getIntent(context, news));
            }
        };
        AndroidUtils.setOnClickListener(holder.newsLayout, onClickListener);


    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public void setData(ArrayList<News> mNewsList) {
        // Keeps the caller's list object itself rather than a copy, then tells the RecyclerView
        // that every row may have changed.
        this.newsList = mNewsList;
        notifyDataSetChanged();
    }

}
