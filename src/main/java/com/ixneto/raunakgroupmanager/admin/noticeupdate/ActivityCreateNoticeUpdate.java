/*
 * Lets a user enter a title, a description and cropped images, then posts them in one multipart
 * request that creates a notice (type 10001) or an update (type 10002). onCreate reads the type
 * from the launching intent, and it sets both the screen title and the field-name prefix of the
 * request. Images arrive one at a time: the attach button checks the count and storage permission,
 * the crop screen returns a URI to onActivityResult, and the adapter holds the list that
 * createUpdateOrNotice uploads. On success it flags the list screen and closes this one. onDestroy
 * cancels a request that is still pending.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.common.cropper.CropImage;
import com.ixneto.raunakgroupmanager.common.cropper.CropImageView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.AdapterIssueImage;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.IssueImage;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateList;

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

public class ActivityCreateNoticeUpdate extends DrawerActivity implements IOnImageUploadClick {


    /**
     * Retrofit endpoint. builder_id, user_id and type fill the URL path, images go as file parts,
     * and info_map supplies the named text parts.
     */
    interface Service{

        @Multipart
        @POST("{builder_id}/v1/user/{user_id}/{type}")
        Call<ResponseBody> createNoticeUpdate(@Header("Authorization") String token, @Part MultipartBody.Part[] images, @Path("builder_id") String builder_id, @Path("user_id") String user_id, @Path("type") String type, @PartMap Map<String, RequestBody> info_map);
    }
    /**
     * Limit on the images in the adapter. The attach button refuses further picks once the count
     * reaches it.
     */
    private static final int MAX_IMAGE_SELECTION = 5;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.edtTitle)
    ValidationEditText edtTitle;

    @BindView(R.id.edtDescription)
    ValidationEditText edtDescription;

    @BindView(R.id.tvCreate)
    TextView tvCreate;

    @BindView(R.id.tvPublish)
    TextView tvPublish;

    @BindView(R.id.rlProgressBar)
    RelativeLayout rlProgressBar;

    RecyclerView imagesRecyclerView;
    AdapterIssueImage imagesAdapter;

    /**
     * 10001 for a notice, 10002 for an update, and -1 when the intent carries no type.
     */
    int noticeType;

    /**
     * Kept so that onDestroy can cancel it if the screen closes during an upload.
     */
    private Call<ResponseBody> requestCreateNoticeUpdate;

    public static Intent getIntent(Context context, int noticeType){
        Intent intent = new Intent(context, ActivityCreateNoticeUpdate.class);
        intent.putExtra("EXTRA_TYPE", noticeType);
        return intent;
    }

    /**
     * Wraps a text value as a form-data part body.
     */
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }
    /**
     * Validates the form, builds the multipart body and sends it asynchronously. Nothing is sent
     * unless the title, the description and at least one image are all present. Only the first
     * failing check is reported.
     */
    private void createUpdateOrNotice(){

        String title = AndroidUtils.getEditTextText(edtTitle);
        String description = AndroidUtils.getEditTextText(edtDescription);
        ArrayList<IssueImage> images = imagesAdapter.getList();

        if (TextUtils.isEmpty(title))
            edtTitle.error();
        else if (TextUtils.isEmpty(description))
            edtDescription.error();
        else if (images == null || images.isEmpty())
            AndroidUtils.showToast(this, "Select Extra Image[s].");
        else {
            Map<String, RequestBody> data_map = new HashMap<>();
            String projectId = "";
            String buildingId = "";
            String type = "";

            // Takes the id of the first owned project. If the list is missing or empty, the
            // exception is caught and an empty id is sent.
            try {
                projectId = UserInformationManager.getInstance().getProjectListOwned().get(0).id;
            }catch (Exception e){
                e.printStackTrace();
            }

            // Same fallback for the first owned building.
            try {
                buildingId = UserInformationManager.getInstance().getBuildingListOwned().get(0).id;
            }catch (Exception e){
                e.printStackTrace();
            }
            data_map.put("project_id", createPartFromString(projectId));
            data_map.put("building_id", createPartFromString(buildingId));

            // The type word prefixes every field name. For example, noticeType 10002 gives
            // update_title, update_description and update_images[], and the path segment updates.
            switch (noticeType){
                case 10001:
                    type = "notice";
                break;

                case 10002:
                    type = "update";
                    break;
            }

            data_map.put(type+"_title", createPartFromString(title));
            data_map.put(type+"_description", createPartFromString(description));


            // One part per image, all under the same array field name. Each part is read from the
            // file at the path of a cropped image's URI.
            MultipartBody.Part [] files = new MultipartBody.Part[images.size()];
            for (int i=0; i<images.size(); i++){
                IssueImage image = images.get(i);
                File file = new File(image.uri.getPath());
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData(type+"_images[]", file.getName(), requestFile);
                files[i] = body;
            }

            // Client with one-minute connect and read timeouts, built again for each request.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build();
            // The callback executor posts to the main looper, so onResponse and onFailure can
            // touch views and show toasts directly.
            Service service = new Retrofit.Builder().baseUrl(ConfigData.getBaseURL()).client(client).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build()
                    .create(Service.class);

            try {

                 // The Authorization header is "Token " followed by the stored token. The type
                 // gets a trailing s for the path, so notice becomes notices.
                 requestCreateNoticeUpdate = service.createNoticeUpdate("Token " + UserInformationManager.getInstance().getToken(), files, "1", UserInformationManager.getInstance().getUserID(), type+"s", data_map);
                 // The loader is shown before enqueue, and both callback paths hide it again.
                 showLoader();

                 requestCreateNoticeUpdate.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit supplies body() only for successful responses. Otherwise
                        // errorBody carries the server's message, which is parsed the same way.
                        if (response!=null){
                            ResponseBody responseBody = response.body();
                            if(responseBody!=null){
                                try {
                                    // Parses the body text into a success flag and a message. If
                                    // parsing fails, the generic toast is shown.
                                    NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(responseBody.string());
                                    if (networkPostResponse.success){
                                        // Static flag on the list screen, marking that new data
                                        // was added.
                                        ActivityNoticeAndUpdateList.isNewDataAdded = true;
                                        AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, networkPostResponse.message);
                                        ActivityCreateNoticeUpdate.this.finish();
                                    } else
                                        AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, networkPostResponse.message);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, "Something went Wrong.");
                                }

                            }else{
                                ResponseBody errResponse = response.errorBody();
                                if (errResponse!=null){
                                    try {
                                        AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, AndroidUtils.processAndReturnNetworkResponse(errResponse.string()).message);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, "Something went Wrong.");
                                    }
                                }
                            }
                        }
                        hideLoader();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        hideLoader();
                        AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, "Something went Wrong.");
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //resume tasks needing this permission
        if (requestCode == 10005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startImageSelectionActivity();
        }
    }



    private void hideLoader() {
        AndroidUtils.goneView(rlProgressBar);
    }


    private void setUpAttachImagesButton() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemCount counts the images already added, so at most five can be attached.
                if (imagesAdapter.getItemCount() < MAX_IMAGE_SELECTION){
                    startImageSelection();
                } else AndroidUtils.showToast(ActivityCreateNoticeUpdate.this, "Maximum Images Selected!");
            }
        };
        ImageView imageView = (ImageView) container.findViewById(R.id.imageView);
        AndroidUtils.setOnClickListener(imageView, onClickListener);
    }

    private void showLoader() {
        AndroidUtils.showView(rlProgressBar);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only crop results are handled. On success the cropped image's URI is appended to the
        // adapter and the image list is made visible.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();

                IssueImage issueImage = new IssueImage();
                issueImage.uri = resultUri;

                imagesAdapter.addData(issueImage);
                imagesRecyclerView.setVisibility(View.VISIBLE);
            }

            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that the container lookups below search.
        setMyContentView(R.layout.activity_crweate_notice_update);

        RelativeLayout imgDrawerHeader = container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerHeader);

        RelativeLayout rlBack = container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imagesRecyclerView = container.findViewById(R.id.rvIssuesImages);
        // Shows the selected images as a horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(linearLayoutManager);

        imagesAdapter = new AdapterIssueImage(this);
        imagesRecyclerView.setAdapter(imagesAdapter);

        Intent intent = getIntent();

        if (intent != null){

            // -1 when the extra is absent. That matches neither case, so the title stays empty.
            noticeType = intent.getIntExtra("EXTRA_TYPE", -1);

            String title = "";

            switch (noticeType){
                case 10001:
                    title = "Create Notice";
                    break;

                case 10002:
                    title = "Create Update";
                    break;
            }

            AndroidUtils.setText(tvTitle, title);
        } else return;

        setUpAttachImagesButton();


        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createUpdateOrNotice();
            }
        });
    }

    @Override
    public void onImageUploadClicked(ImageUploadHelper imageUploadHelper) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload that is still in flight when the screen is destroyed.
        if (requestCreateNoticeUpdate!=null && !requestCreateNoticeUpdate.isCanceled())
            requestCreateNoticeUpdate.cancel();
    }


    /**
     * Opens the crop screen with guidelines, a fixed aspect ratio and a minimum crop window of 400
     * by 600. The attach flow uses startImageSelectionActivity instead.
     */
    public void startCropImageActivity() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setFixAspectRatio(true)
                .setMinCropWindowSize(400, 600)
                .setCropMenuCropButtonIcon(R.drawable.icon_crop)
                .start(this);
    }

    /**
     * Opens the picker at once if storage read access is already granted. Otherwise it asks for
     * access under code 10005, and onRequestPermissionsResult continues from there.
     */
    public void startImageSelection() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            startImageSelectionActivity();
        else ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10005);
    }

    /**
     * Opens the library's pick-and-crop flow, which compresses the output at quality 50. The
     * second setCropMenuCropButtonTitle call replaces the first, so the button reads Crop. The
     * result comes back through onActivityResult.
     */
    public void startImageSelectionActivity() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setOutputCompressQuality(50)
                .setCropMenuCropButtonTitle("Crop")
                .start(this);
    }
}
