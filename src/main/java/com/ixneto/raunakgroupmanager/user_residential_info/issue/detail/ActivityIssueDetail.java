/*
 * Shows one issue's conversation thread and lets the user reply with text and images, close the
 * issue with a reason, reopen it, or reassign it. The issue passed in the launching intent drives
 * a Volley GET for its details, and onResponse parses them into issueDetail, fills the thread
 * adapter and switches the footer between the open and resolved layouts. Replies go out as a
 * Retrofit multipart POST, and on success the returned thread entry is appended to the list.
 * Closing an open issue first posts the reason as a reply; only after that succeeds is the Volley
 * PUT sent that flips the status, and its response reloads the whole detail.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.slidinguppanel.SlidingUpPanelLayout;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ActivityIssueList;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.IssueImage;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ModelIssue;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.ReportIssueInputHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public class ActivityIssueDetail extends DrawerActivity implements IVolleyResponseListener, IOnIssueReassignedSuccess {
    /**
     * Intent extra key under which the launching ModelIssue is stored and read back in onCreate.
     */
    public static String EXTRA_ISSUE_MODEL = "EXTRA_ISSUE_MODEL";
    private SlidingUpPanelLayout sliding_layout;
    private ModelIssue modelIssue;
    private RelativeLayout rlProgressBar;
    private TextView tvIssueStatsResolvedText,tvReply;
    private ReportIssueInputHandler reportIssueInputHandler;
    private ValidationEditText edtIssueDesc;
    HandlerReassignDialog reassignDialog;
    TextView tvReassignIssue;
    private TextView tvCloseIssue;
    /**
     * Kept so onDestroy can cancel a reply upload that is still in flight.
     */
    private Call<ResponseBody> requestPostIssue;
    /**
     * Null until the first successful details response, so the close button and closeThisIssue
     * both check it before acting.
     */
    private IssueDetail issueDetail;
    private RecyclerView rvIssueChat;
    private AdapterIssueDetailThread adapterIssueDetailThread;

    /**
     * Static launch helper; the issue travels as a parcelable extra and is read back in onCreate.
     */
    public static Intent getIntent(Context context, ModelIssue issue) {
        Intent intent = new Intent(context, ActivityIssueDetail.class);
        intent.putExtra(EXTRA_ISSUE_MODEL, issue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_issue_detail);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));
        RelativeLayout rlBack = (RelativeLayout) container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the no-argument getIntent inherited from Activity, not the static factory above.
        Intent intent = getIntent();
        if(intent!=null){
            modelIssue=intent.getParcelableExtra(EXTRA_ISSUE_MODEL);
        }
        // Without an issue model the rest of setup is skipped, so sliding_layout, reassignDialog
        // and the thread adapter stay null.
        if(modelIssue==null) return;
        sliding_layout = (SlidingUpPanelLayout) container.findViewById(R.id.sliding_layout);
        // Tapping the faded area behind the expanded reply panel collapses it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSliddingPanel();
            }
        });
        rlProgressBar = (RelativeLayout) container.findViewById(R.id.rlProgressBar);
        tvIssueStatsResolvedText=(TextView)container.findViewById(R.id.tvIssueStatsResolvedText);
        tvReply=(TextView)container.findViewById(R.id.tvReply);
        LinearLayout llSpinnerContainer = (LinearLayout)container.findViewById(R.id.llSpinnerContainer);
        AndroidUtils.goneView(llSpinnerContainer);

        reportIssueInputHandler=new ReportIssueInputHandler();
        // The input handler owns the reply attachments (read in replyToIssue) and receives the
        // forwarded activity and permission results.
        reportIssueInputHandler.setUp(container,this);
        edtIssueDesc=(ValidationEditText)container.findViewById(R.id.edtIssueDesc);

        reassignDialog=new HandlerReassignDialog(this,modelIssue.issue_id);
        TextView tvIssueName=(TextView)container.findViewById(R.id.tvIssueName);
        AndroidUtils.setText(tvIssueName,modelIssue.issue_type);
        rvIssueChat =(RecyclerView)container.findViewById(R.id.rvIssueChat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvIssueChat.setLayoutManager(linearLayoutManager);
        adapterIssueDetailThread =new AdapterIssueDetailThread(this);
        rvIssueChat.setAdapter(adapterIssueDetailThread);

        tvReassignIssue=(TextView)container.findViewById(R.id.tvReassignIssue);
        tvReassignIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reassignIssue();
            }
        });
        tvCloseIssue=(TextView)container.findViewById(R.id.tvCloseIssue);
        tvCloseIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until details have loaded, because the action depends on the
                // current resolved state.
                if(issueDetail==null) return;
                // A resolved issue is reopened directly; an open one first needs a closing reason
                // from the popup.
                if(issueDetail.isResolved){
                    closeThisIssue();
                }else {
                    showPopupToCloseIssue();
                }
            }
        });



        showLoader();
        // For example, with user 7 and issue 42 the configured template gets {user_id} replaced by
        // 7 and 42 appended to its end.
        String url = ConfigData.getURL("URL_USER_ISSUE_DETAILS").replace("{user_id}", UserInformationManager.getInstance().getUserID());
        url = url + modelIssue.issue_id;
        NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_USER_ISSUE_DETAILS", this);
    }

    private void reassignIssue() {
        reassignDialog.showDialog();
    }

    private void closeSliddingPanel() {
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
    private void openSliddingPanel() {
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
    private void showLoader() {
        AndroidUtils.showView(rlProgressBar);
    }
    private void hideLoader() {
        AndroidUtils.goneView(rlProgressBar);
    }

    @Override
    public void onResponse(String response, String tag) {
        NetworkPostResponse networkPostResponse= AndroidUtils.processAndReturnNetworkResponse(response);
        if(networkPostResponse.success){
            // Both a details fetch and a status PUT return a full issue detail, so either one
            // re-renders the thread and the footer.
            if("VOLLEY_TAG_URL_USER_ISSUE_DETAILS".equalsIgnoreCase(tag) || "VOLLEY_TAG_URL_PUT_CHANGE_ISSUE_STATUS".equalsIgnoreCase(tag)){
                issueDetail=ParserIssueDetail.parseAndGetData(response);
                adapterIssueDetailThread.setData(issueDetail.threads);
                scrollRecyclerViewToBottom();
                if(issueDetail.isResolved){
                    setResolvedView();
                }else {
                    setOpenIssueView();
                }
                // A static flag on ActivityIssueList is set after every successful load or status
                // change.
                ActivityIssueList.isNewDataAdded=true;
            }
        }else {
            AndroidUtils.showToast(this,networkPostResponse.message);
        }
        // The loader is hidden on every path, whether the server reported success or not.
        hideLoader();
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        // Only a failed details fetch shows a toast; a failed status PUT just hides the loader.
        if("VOLLEY_TAG_URL_USER_ISSUE_DETAILS".equalsIgnoreCase(tag)){
            AndroidUtils.showToast(this,"Something went Wrong.");
        }
        hideLoader();
    }

    /**
     * Refuses an empty message by flagging the field; otherwise it sends the text with the
     * currently attached images and does not close the issue.
     */
    private void replyToIssue() {
        String message=AndroidUtils.getEditTextText(edtIssueDesc);
        if(TextUtils.isEmpty(message)){
            edtIssueDesc.error();
            return;
        }
        replyToIssue(message,reportIssueInputHandler.adapterIssueImage.getList(),false);
    }
     /**
      * Retrofit endpoint for posting a reply: the path carries builder, user and issue ids, and
      * the body holds the image parts plus the form fields.
      */
     interface Service {
        @Multipart
        @POST("{builder_id}/v1/user/{userId}/issue/{issueId}")
        Call<ResponseBody> postImage(@Header("Authorization") String authorization,
                                     @Part MultipartBody.Part[] image,
                                     @Path("builder_id") String builder_id,
                                     @Path("userId") String userId,
                                     @Path("issueId") String issueId,
                                     @PartMap Map<String, RequestBody> description);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-pending reply upload; the two Volley tags below are cancelled the same
        // way.
        if(requestPostIssue!=null){
            if(!requestPostIssue.isCanceled()){
                requestPostIssue.cancel();
            }
        }
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_URL_PUT_CHANGE_ISSUE_STATUS");
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_URL_USER_ISSUE_DETAILS");
        reassignDialog.onPause();
    }

    /**
     * Wraps a plain string as a multipart/form-data body so it can go into the PartMap.
     */
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(
                MultipartBody.FORM, value);
    }

    /**
     * Sends a reply as multipart: the text under issue_description and each image under
     * issue_images[]. When closeIssue is true, the issue is closed after the reply succeeds.
     */
    private void replyToIssue(String message, ArrayList<IssueImage> imageList, final boolean closeIssue) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("issue_description", createPartFromString(message));
        // The array matches the image count, so the text-only close path passes zero image parts.
        MultipartBody.Part[] imageParts =new MultipartBody.Part[imageList.size()];
        for(int index=0;index<imageList.size();index++){
            // Each image's URI path is read as a local file path for the upload.
            String strImagePath=imageList.get(index).uri.getPath();
            File file=new File(strImagePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            imageParts[index] = MultipartBody.Part.createFormData("issue_images[]", file.getName(), fileBody);
        }

        // Every reply builds its own client, with one-minute connect and read timeouts for image
        // uploads.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1,TimeUnit.MINUTES)
                .build();
        // The callback executor posts onto the main looper, so the callbacks below can update
        // views directly.
        Retrofit retrofit_client = new Retrofit.Builder().baseUrl(ConfigData.getBaseURL()).client(client).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build();
        Service service = retrofit_client.create(Service.class);
        String strIssueId=(issueDetail==null)?"":issueDetail.issueId;
        // The auth header is the user token prefixed with "Token ", and the builder path segment
        // is passed as the literal "1".
        requestPostIssue= service.postImage("Token " + UserInformationManager.getInstance().getToken(),imageParts, "1", UserInformationManager.getInstance().getUserID(), strIssueId, map);

        showLoader();
        requestPostIssue.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response!=null){
                    ResponseBody responseBody= response.body();
                    if(responseBody!=null){
                        try {
                            // The body is read once as a string and reused for both the status
                            // check and the thread parse.
                            String strResponse=responseBody.string();
                            NetworkPostResponse networkPostResponse= AndroidUtils.processAndReturnNetworkResponse(strResponse);
                            // The server's message is shown whether the reply succeeded or failed.
                            AndroidUtils.showToast(ActivityIssueDetail.this,networkPostResponse.message);
                            if(networkPostResponse.success){
                                // Only the new thread entry is parsed and appended, so there is no
                                // full reload after a reply.
                                IssueDetail.IssueDetailThread thread=ParserIssueDetail.parseAndGetIssueDetailThread(strResponse);
                                adapterIssueDetailThread.addData(thread);
                                AndroidUtils.setBlankText(edtIssueDesc);
                                reportIssueInputHandler.adapterIssueImage.clearList();
                                closeSliddingPanel();
                                scrollRecyclerViewToBottom();
                                // Closing follows only a successful reply, so a failed reply
                                // leaves the issue open.
                                if (closeIssue) {
                                    closeThisIssue();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AndroidUtils.showToast(ActivityIssueDetail.this,"Something went Wrong.");
                        }
                    }
                }
                // Retrofit gives a null body for non-2xx responses, so those skip straight here
                // and only hide the loader.
                hideLoader();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                hideLoader();
                AndroidUtils.showToast(ActivityIssueDetail.this,"Something went Wrong.");
            }
        });
    }

    /**
     * Toggles the status: it sends "0" when the issue is resolved and "1" when it is open. Nothing
     * is sent if details never loaded. Here the id is appended before {user_id} is replaced.
     */
    private void closeThisIssue() {
        String url = ConfigData.getURL("URL_ADMIN_UPDATE_ISSUE_STATUS") + modelIssue.issue_id;
        url = url.replace("{user_id}", UserInformationManager.getInstance().getUserID());
        Map<String, String> map = new HashMap<>();
        if(issueDetail!=null){
            map.put("issue_status", issueDetail.isResolved ? "0" : "1");
            showLoader();
            NetworkUtils.startStringPutRequestAuth(url, "VOLLEY_TAG_URL_PUT_CHANGE_ISSUE_STATUS", map, this);
        }
    }


    /**
     * Asks for a closing reason, then posts it as a text-only reply with closeIssue true. The
     * dialog is dismissed as soon as the upload is enqueued, not when it finishes.
     */
    private void showPopupToCloseIssue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.close_issue_with_reply);
        final ValidationEditText edtReason=(ValidationEditText)dialog.findViewById(R.id.edtReson);
        TextView tvCloseIssue=(TextView)dialog.findViewById(R.id.tvCloseIssue);
        tvCloseIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason=AndroidUtils.getEditTextText(edtReason);
                if(TextUtils.isEmpty(reason)){
                    edtReason.error();
                    return;
                }
                replyToIssue(reason,new ArrayList<IssueImage>(),true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With 5 entries it scrolls to position 4; an empty list does nothing.
     */
    public void scrollRecyclerViewToBottom() {
        if(adapterIssueDetailThread.getItemCount()>0){
         rvIssueChat.scrollToPosition(adapterIssueDetailThread.getItemCount()-1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the input handler so it can finish whatever it started for the
        // reply attachments.
        reportIssueInputHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        reportIssueInputHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onIssueReassignedSuccess(String message) {
        // Appends a local admin-message entry without refetching; TYPE_ADMIN_MSG makes the adapter
        // use the admin-message layout.
        IssueDetail.IssueDetailThread thread=new IssueDetail.IssueDetailThread();
        thread.message=message;
        thread.type= IssueDetail.IssueDetailThread.TYPE_ADMIN_MSG;
        adapterIssueDetailThread.addData(thread);
    }

    /**
     * Footer for an unresolved issue: the close button label is set, the resolved banner is hidden
     * and reply is enabled.
     */
    public void setOpenIssueView(){
        AndroidUtils.setText(tvCloseIssue,"Close Issue");
        AndroidUtils.goneView(tvIssueStatsResolvedText);
        AndroidUtils.showView(tvReply);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap expands the reply panel, and a tap while it is open sends the
                // reply.
                if(sliding_layout.isPanelOpen()){
                    replyToIssue();
                }else {
                    openSliddingPanel();
                }
            }
        });

    }

    /**
     * Builds the banner "This Issue is <status> On <resolvedOn> By <resolvedBy>", with the fixed
     * words in the faint colour and the values in black.
     */
    public void setResolvedView(){
        Spannable span1= new SpannableString("This Issue is ");
        Spannable span2= new SpannableString(issueDetail.status+" ");
        Spannable span3= new SpannableString("On ");
        Spannable span4= new SpannableString(issueDetail.resolvedOn+" ");
        Spannable span5= new SpannableString("By ");
        Spannable span6= new SpannableString(issueDetail.resolvedBy);

        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.resolved_issue_text_faint)), 0 , span1.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0 , span2.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.resolved_issue_text_faint)), 0 , span3.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0 , span4.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.resolved_issue_text_faint)), 0 , span5.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span6.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0 , span6.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The text is cleared first, so that re-rendering after each status response does not
        // stack the banner twice.
        tvIssueStatsResolvedText.setText("");
        tvIssueStatsResolvedText.append(span1);
        tvIssueStatsResolvedText.append(span2);
        tvIssueStatsResolvedText.append(span3);
        tvIssueStatsResolvedText.append(span4);
        tvIssueStatsResolvedText.append(span5);
        tvIssueStatsResolvedText.append(span6);
        AndroidUtils.showView(tvIssueStatsResolvedText);
        // A resolved issue cannot be replied to, and the close button becomes a reopen button.
        AndroidUtils.goneView(tvReply);
        AndroidUtils.setText(tvCloseIssue,"Re-open Issue");
    }
}
