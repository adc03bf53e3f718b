/*
 * Binds user notifications to rows that each show one HTML sentence, and turns a row tap into
 * navigation. Rows with type id 1 are issue replies and open the issue detail screen directly. Ids
 * 2 and 3 are notices and updates, handed back to the host through
 * IOnUserNotificationClickedListener. The list is supplied all at once by setData. The host
 * Context must both implement that listener and be an Activity.
 */
package com.ixneto.raunakgroupmanager.user_notification;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ModelIssue;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.detail.ActivityIssueDetail;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.NoticeAndUpdateInfo;

import java.util.ArrayList;

class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * These values are compared against getNotificationTypeId(). Any other id gets the
     * notice/update sentence but no click action.
     */
    private static final int TYPE_ISSUE = 1;
    private static final int TYPE_NOTICE = 2;
    private static final int TYPE_UPDATE = 3;
    /**
     * Starts empty, so getItemCount returns 0 until setData runs.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    private Context context;
    private IOnUserNotificationClickedListener iOnUserNotificationClickedListener;

    NotificationAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement the listener.
        iOnUserNotificationClickedListener = (IOnUserNotificationClickedListener) context;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, final int position) {
        Notification notification = notifications.get(position);
        // Issue example: creator X and id 42 give "X replied to your issue request #42", with X
        // and #42 in bold blue.
        if (notification.getNotificationTypeId() == TYPE_ISSUE) {
            if (!TextUtils.isEmpty(notification.getCreatedBy()) && !TextUtils.isEmpty(String.valueOf(notification.getNotificationTypeId()))) {
                String text = "<b><font color='#006cb5'>" + notification.getCreatedBy() + "</font></b> ";
                text = text + " replied to your issue request ";
                text = text + "<b><font color='#006cb5'>#" + String.valueOf(notification.getNotificationId()) + "</font></b>";
                AndroidUtils.setHTMLText(holder.title, text);
            } else {
                // The text is cleared explicitly because a recycled holder would otherwise keep
                // the previous row's title.
                AndroidUtils.setBlankText(holder.title);
            }
        } else {
            // Notices and updates need a creator, a type label and a creation date; if any one is
            // missing, the title is blanked.
            if (!TextUtils.isEmpty(notification.getCreatedBy()) && !TextUtils.isEmpty(notification.getNotificationType()) && !TextUtils.isEmpty(notification.getCreatedAt())) {
                String text = "<b><font color='#006cb5'>" + notification.getCreatedBy() + "</font></b>";
                // Only type 2 reads "posted a"; updates and any unknown id read "posted an".
                if(notification.getNotificationTypeId() == TYPE_NOTICE){
                    text = text + " posted a ";
                } else {
                    text = text + " posted an ";
                }
                text = text + "<b><font color='#006cb5'>" + notification.getNotificationType() + "</font></b> for ";
                // The scope joins the project, building and flat names with ", " and skips empty
                // ones. Project P, no building and flat F give "P, F"; only building B gives "B";
                // none gives an empty bold span.
                String scopeString = "";
                if(!TextUtils.isEmpty(notification.getProjectName())) {
                    scopeString = notification.getProjectName();
                }
                if(TextUtils.isEmpty(scopeString) && !TextUtils.isEmpty(notification.getBuildingName())){
                    scopeString = notification.getBuildingName();
                }else if(!TextUtils.isEmpty(scopeString) && !TextUtils.isEmpty(notification.getBuildingName())){
                    scopeString = scopeString + ", " + notification.getBuildingName();
                }
                if(TextUtils.isEmpty(scopeString) && !TextUtils.isEmpty(notification.getFlatName())){
                    scopeString = notification.getFlatName();
                }else if(!TextUtils.isEmpty(scopeString) && !TextUtils.isEmpty(notification.getFlatName())){
                    scopeString = scopeString + ", " + notification.getFlatName();
                }
                text = text + "<b><font color='#006cb5'>" + scopeString + "</font></b>";
                text = text + " on ";
                // The creation date is parsed as yyyy-MM-dd and shown as dd MMMM yyyy, that is,
                // the day, the full month name and the year.
                text = text + "<b><font color='#006cb5'>" + AndroidUtils.getDateInRequiredFormat(notification.getCreatedAt(), "yyyy-MM-dd", "dd MMMM yyyy") + "</font></b>";
                AndroidUtils.setHTMLText(holder.title, text);
            } else {
                AndroidUtils.setBlankText(holder.title);
            }
        }
        // A new listener is built on every bind. It captures the bind-time position, so on tap it
        // reads whatever item then sits at that index.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification notification = notifications.get(position);
                int notificationTypeId = notification.getNotificationTypeId();
                String id = String.valueOf(notification.getNotificationId());
                // info is built for every type but used only for notices and updates; it carries
                // just the notification id.
                NoticeAndUpdateInfo info = new NoticeAndUpdateInfo();
                info.id = id;
                switch (notificationTypeId) {
                    case TYPE_ISSUE:
                        ModelIssue issue = new ModelIssue();
                        // For issues, the notification id serves as the issue id and the
                        // notification title as the issue type.
                        issue.issue_id = String.valueOf(notification.getNotificationId());
                        issue.issue_type = notification.getTitle();
                        // This cast requires the context to be an Activity.
                        AndroidUtils.startActivity((Activity)context, ActivityIssueDetail.getIntent(context,issue));
                        break;
                    case TYPE_NOTICE:
                        // Notices pass 10001 and updates pass 10002 as the type argument to the
                        // host.
                        iOnUserNotificationClickedListener.onNoticeAndUpdateNotificationClick(info, 10001);
                        break;
                    case TYPE_UPDATE:
                        iOnUserNotificationClickedListener.onNoticeAndUpdateNotificationClick(info, 10002);
                        break;
                }

            }
        };
        AndroidUtils.setOnClickListener(holder.itemContainer, listener);
    }


    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating item_user_notifications layout
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_user_notifications, parent, false);
        return new ViewHolder(itemView);
    }


    public void setData(ArrayList<Notification> notifications) {
        // Keeps the caller's list reference and redraws every row; no diffing is done.
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    /**
     * Holds the title text view and the tappable container from item_user_notifications.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView title;
        LinearLayout itemContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (CustomTextView) itemView.findViewById(R.id.tv_notification_title);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
