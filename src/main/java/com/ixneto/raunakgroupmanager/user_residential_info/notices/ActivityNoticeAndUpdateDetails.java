/*
 * Shows one notice or update. onCreate reads the item and its type from the launching intent, sets
 * up the screen and requests the full details, and onResponse then fills the images list, relative
 * post time, title, author line and HTML body. When the item's status is "0", the status label
 * opens a dialog whose publish button sends a PUT, and a successful publish switches the label to
 * its published state. Both requests report back through the same onResponse and onErrorResponse,
 * told apart by request tag, and they share the screen's progress bar and the single dialog
 * created in onCreate.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.notices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.TimeUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityNoticeAndUpdateDetails extends DrawerActivity implements IVolleyResponseListener {
    private WebView webNoticeDetail;

    private static final String EXTRA_NOTICE_UPDATE_PARCEL = "EXTRA_NOTICE_UPDATE_PARCEL";

    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private RelativeLayout rlProgressBar;

    /**
     * Set from EXTRA_TYPE in onCreate, or -1 if absent. 10001 picks the notice URLs and title and
     * 10002 the update ones; any other value leaves the URL placeholders unreplaced and the title
     * empty.
     */
    private int type;

    private TextView tvUpdateNoticeStatus;

    private TextView timeOfPost;
    private TextView authPerson;
    private TextView noticeTitle;

    private AdapterNoticeAndUpdateDetailsImages adapter;

    /**
     * Created once in onCreate and reused: publishThisNoticeUpdate sets its content afresh on
     * every call, and both response callbacks dismiss it.
     */
    private Dialog alertDialog;

    /**
     * Packs the parcelable item and its type into the extras that onCreate reads back. The type
     * must be 10001 or 10002 to get a filled URL and title.
     */
    public static Intent getIntent(Context context, NoticeAndUpdateInfo infoNotice, int type) {
        Intent intent = new Intent(context, ActivityNoticeAndUpdateDetails.class);
        intent.putExtra(EXTRA_NOTICE_UPDATE_PARCEL, infoNotice);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    /**
     * Fills the shared dialog with the publish layout and wires its button, and notice_id is
     * appended to the publish URL. It must run after onCreate has created alertDialog.
     */
    private void publishThisNoticeUpdate(final String notice_id) {
        alertDialog.setContentView(R.layout.alert_dialog_publish_update_notice);
        try {
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CheckBox checkBoxSendPush = (CheckBox) alertDialog.findViewById(R.id.chkBoxSendPush);
        TextView tvPublish = (TextView) alertDialog.findViewById(R.id.tvPublish);
        final RelativeLayout relativeLayoutProgressBar = (RelativeLayout) alertDialog.findViewById(R.id.relativeLayoutProgressBar);
        AndroidUtils.goneView(relativeLayoutProgressBar);

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> data = new HashMap<>();
                // The body always requests status "1", the value onCreate treats as published. The
                // push flag is "1" or "0" depending on the checkbox.
                data.put("status","1");
                data.put("is_push_notification_sent",(checkBoxSendPush.isChecked() ? "1" : "0"));
                AndroidUtils.showView(rlProgressBar);
                String url = ConfigData.getURL("URL_ADMIN_UPDATE_NOTICE_PUBLISH")+notice_id;
                url = url.replace("{user_id}",UserInformationManager.getInstance().getUserID());
                // The publish URL uses plural path words (notices, updates), while the details URL
                // built in onCreate uses singular ones.
                switch (type) {
                    case 10001:
                        url = url.replace("{type}", "notices");
                        break;
                    case 10002:
                        url = url.replace("{type}", "updates");
                        break;
                }
                // Both the screen's and the dialog's progress bars are shown. The response
                // callbacks hide the screen's bar and dismiss the dialog.
                AndroidUtils.showView(relativeLayoutProgressBar);
                NetworkUtils.startStringPutRequestAuth(url, "VOLLEY_TAG_URL_PUBLISH_UPDATE_NOTICE",data,ActivityNoticeAndUpdateDetails.this);
            }
        });
        alertDialog.show();
    }

    private void setPublishedView() {
        AndroidUtils.showView(tvUpdateNoticeStatus);
        AndroidUtils.setText(tvUpdateNoticeStatus,"PUBLISHED");
        // Removing the listener stops a published item from reopening the publish dialog.
        tvUpdateNoticeStatus.setOnClickListener(null);
        AndroidUtils.setBackgroundColor(this, tvUpdateNoticeStatus, R.color.update_notice_published_text_bg);
    }

    private void updateUIComponent(NoticeAndUpdateDetailsInfo info){
        if(!TextUtils.isEmpty(info.getCreated_at())) {
            // Only the text before the first comma of the relative time is kept, so a value such
            // as "2 days,5 hours" shows as "2 days ago". An empty created_at leaves the field
            // untouched.
            List<String> splitedList = Arrays.asList(
                    TimeUtils.toRelative(TimeUtils.getDate(info.getCreated_at()), new Date()).split(","));
            AndroidUtils.setText(timeOfPost, splitedList.get(0) + " ago");
        }

        AndroidUtils.setText(noticeTitle, info.getNotice_title());

        // Joins first and last name with a space and adds the profession after a comma, skipping
        // empty parts: first "A", an empty last name and profession "B" give "A, B".
        String authoritiesFullName = "";
        if(!TextUtils.isEmpty(info.getFirstName())){authoritiesFullName = info.getFirstName();}
        if(!TextUtils.isEmpty(info.getLastName())){if(authoritiesFullName.isEmpty()){authoritiesFullName = info.getLastName();} else {authoritiesFullName = authoritiesFullName +" "+info.getLastName();}}
        if(!TextUtils.isEmpty(info.getProfessionName())){if(authoritiesFullName.isEmpty()){authoritiesFullName = info.getProfessionName();} else {authoritiesFullName = authoritiesFullName+", "+info.getProfessionName();}}
        AndroidUtils.setText(authPerson, authoritiesFullName);

        // Wraps the description, inserted as raw HTML, in a page that loads fonts/font.ttf and
        // justifies the text.
        String template = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"fonts/font.ttf\")} body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>";
        template = template + info.getNotice_description();
        template = template + "</body></html>";
        webNoticeDetail.getSettings().setDefaultFontSize(13);
        AndroidUtils.loadWebViewData(webNoticeDetail, template);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMyContentView comes from DrawerActivity, and the views below are looked up in its
        // container field.
        setMyContentView(R.layout.activity_notice_and_update_details);

        Intent intent = getIntent();
        // Without an intent or parcel nothing is wired and no request is sent, leaving only the
        // bare layout.
        if (intent != null) {
            final NoticeAndUpdateInfo info = intent.getParcelableExtra(EXTRA_NOTICE_UPDATE_PARCEL);
            if (info != null) {
                type = intent.getIntExtra(EXTRA_TYPE, -1);
                RelativeLayout rlNavDrawer = (RelativeLayout) container.findViewById(R.id.imgDrawerLogo);
                setUpDrawerButton(rlNavDrawer);

                RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                alertDialog = new Dialog(this, R.style.project_detail_popup);

                tvUpdateNoticeStatus = container.findViewById(R.id.tvUpdateNoticeStatus);
                rlProgressBar = container.findViewById(R.id.rlProgressBar);
                webNoticeDetail = container.findViewById(R.id.tvNoticeDetail);
                noticeTitle = container.findViewById(R.id.notice_title);
                timeOfPost = container.findViewById(R.id.mins);
                authPerson = container.findViewById(R.id.developer);

                RecyclerView recyclerViewImages = container.findViewById(R.id.noticeImageList);
                recyclerViewImages.setLayoutManager(new LinearLayoutManager(this));
                adapter = new AdapterNoticeAndUpdateDetailsImages(this);
                recyclerViewImages.setAdapter(adapter);
                recyclerViewImages.setNestedScrollingEnabled(false);
                // Status "0" shows a PUBLISH NOW action, "1" shows the published label, and any
                // other value hides the label.
                if("0".equalsIgnoreCase(info.getStatus())) {
                    AndroidUtils.showView(tvUpdateNoticeStatus);
                    AndroidUtils.setText(tvUpdateNoticeStatus,"PUBLISH NOW");
                    AndroidUtils.setBackgroundColor(this, tvUpdateNoticeStatus, R.color.app_theme);
                    tvUpdateNoticeStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            publishThisNoticeUpdate(info.getId());
                        }
                    });
                } else {
                    if("1".equalsIgnoreCase(info.getStatus())) {
                        setPublishedView();
                    } else {
                        AndroidUtils.goneView(tvUpdateNoticeStatus);
                    }
                }

                TextView tvTitle = container.findViewById(R.id.tvTitle);
                String title = "";
                String url = ConfigData.getURL("URL_GET_NOTICE_AND_UPDATE_DETAILS");
                url = url.replace("{user_id}",UserInformationManager.getInstance().getUserID());

                switch (type) {
                    case 10001:
                        title = "Notice";
                        url = url.replace("{type}", "notice");
                        break;
                    case 10002:
                        title = "Update";
                        url = url.replace("{type}", "update");
                        break;
                }
                // The item id is appended once the user id and type placeholders are replaced; for
                // type 10002, {type} becomes "update" before the id is added.
                url = url+info.getId();
                AndroidUtils.setText(tvTitle, title);
                if (!TextUtils.isEmpty(url)) {
                    NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_NOTICE_AND_DETAILS", this);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        AndroidUtils.showToast(this,"Something went wrong.");
        // Dismisses the dialog whichever request failed, then hides the screen's progress bar.
        alertDialog.dismiss();
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onResponse(String response, String requestTag) {
        NetworkPostResponse postResponse = AndroidUtils.processAndReturnNetworkResponse(response);
        if(postResponse.success) {
            // Tags are compared case-insensitively and must match the tags passed to the two
            // request calls.
            if("VOLLEY_TAG_URL_GET_NOTICE_AND_DETAILS".equalsIgnoreCase(requestTag)) {
                NoticeAndUpdateDetailsInfo info = NoticeAndUpdateDetailsParser.getNoticeDetails(response);
                // The images go to the adapter before the text fields are filled from the same
                // parsed info.
                adapter.setList(info.getNoticeImages());
                adapter.notifyDataSetChanged();

                updateUIComponent(info);

            } else if("VOLLEY_TAG_URL_PUBLISH_UPDATE_NOTICE".equalsIgnoreCase(requestTag)) {
                // A successful publish sets the static isNewDataAdded flag on
                // ActivityNoticeAndUpdateList, switches the label to its published state and
                // closes the dialog if it is open.
                ActivityNoticeAndUpdateList.isNewDataAdded = true;
                setPublishedView();
                if(alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } else {
            // On failure the server's message is shown and the dialog closed; the progress bar
            // below is hidden in every outcome.
            AndroidUtils.showToast(this,postResponse.message);
            alertDialog.dismiss();
        }
        AndroidUtils.goneView(rlProgressBar);
    }
}
