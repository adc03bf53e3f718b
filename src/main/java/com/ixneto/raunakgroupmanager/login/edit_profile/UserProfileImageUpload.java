/*
 * Runs a profile picture change for a host activity. setUp makes the profile image clickable, and
 * a click checks the storage read permission and opens the crop screen. The host must forward
 * onRequestPermissionsResult and onActivityResult here. A successful crop gives a JPEG file, which
 * uploadImage posts as multipart form data with Retrofit and OkHttp. Progress and the outcome go
 * to the host through IImageUploadStatus, with the new image URL on success.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.cropper.CropImage;
import com.ixneto.raunakgroupmanager.common.cropper.CropImageView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;

import org.json.JSONObject;

import java.io.File;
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
import retrofit2.http.Url;

// Picks and crops a new profile picture (tap on the profile image) and uploads it for the signed-in user
public class UserProfileImageUpload {

    interface Service {

        @Multipart
        @POST
        Call<ResponseBody> uploadProfileImage(@Url String url, @Header("Authorization") String token, @Part MultipartBody.Part image);
    }

    private AppCompatActivity activity;
    private IImageUploadStatus iImageUploadStatus;

    /**
     * The same object must be both an AppCompatActivity and an IImageUploadStatus; anything else
     * fails here with a ClassCastException.
     */
    public UserProfileImageUpload(Object object) {
        this.activity = (AppCompatActivity) object;
        this.iImageUploadStatus = (IImageUploadStatus) object;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A result without crop data is ignored.
            if (result == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The crop screen returns a file Uri, so its path is the path of the cropped file.
                uploadImage(new File(resultUri.getPath()));
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop is ignored; only an error result is reported.
                iImageUploadStatus.onImageUploadFailed("Cropping failed: " + result.getError());
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10005 is the request code used in startImageSelection. A denied permission does nothing.
        if (requestCode == 10005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity();
        }
    }

    public void setUp() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startImageSelection();
            }
        };
        AndroidUtils.setOnClickListener(AndroidUtils.inflateAndReturnView(activity, R.id.imgUserProfile), onClickListener);
    }

    private void startCropImageActivity() {
        // Guidelines, a fixed aspect ratio and quality 50 are passed as options to the crop
        // screen, which writes the JPEG at that quality.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setFixAspectRatio(true)
                .setOutputCompressQuality(50)
                .start(activity);
    }

    private void startImageSelection() {
        // Without the permission, the crop screen starts only after the permission is granted,
        // through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            startCropImageActivity();
        else ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10005);
    }

    private void uploadImage(File file) {
        try {
            // The URL template from the config has its {user_id} placeholder replaced by the
            // signed-in user's ID.
            String url = ConfigData.getURL("URL_POST_USER_PROFILE_IMAGE").replace("{user_id}", UserInformationManager.getInstance().getUserID());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The form field is named profile_image, and the file's own name is sent with it.
            MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

            // A new client is built for each upload, with one-minute connect and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build();
            // The callback executor posts onto the main thread's looper, so onResponse and
            // onFailure run on the main thread.
            Service service = new Retrofit.Builder().baseUrl(ConfigData.getBaseURL()).client(client).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build()
                    .create(Service.class);

            // Progress is reported only as 0 here and as 100 when a response arrives; onFailure
            // reports no 100.
            iImageUploadStatus.onImageUploadProgress(0);
            service.uploadProfileImage(url, "Token " + UserInformationManager.getInstance().getToken(), body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    iImageUploadStatus.onImageUploadProgress(100);
                    try {
                        // Error responses are parsed too, so the server's message reaches
                        // onImageUploadFailed.
                        ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                        String strResponse = (responseBody == null) ? "" : responseBody.string();
                        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(strResponse);
                        if (networkPostResponse.success) {
                            JSONObject jsonObject = AndroidUtils.createJsonObject(strResponse);
                            // The new URL is read from data.profile_img. A success response
                            // without it is still reported as a failure.
                            String imageUrl = AndroidUtils.optString(AndroidUtils.optJsonObj(jsonObject, "data"), "profile_img");
                            if (TextUtils.isEmpty(imageUrl)) {
                                iImageUploadStatus.onImageUploadFailed("Something went Wrong.");
                            } else {
                                iImageUploadStatus.onImageUploadSuccess(imageUrl);
                            }
                        } else {
                            iImageUploadStatus.onImageUploadFailed(networkPostResponse.message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iImageUploadStatus.onImageUploadFailed("Something went Wrong.");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    iImageUploadStatus.onImageUploadFailed("Something went Wrong.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building the request are reported the same way as network failures.
            iImageUploadStatus.onImageUploadFailed("Something went Wrong.");
        }
    }
}
