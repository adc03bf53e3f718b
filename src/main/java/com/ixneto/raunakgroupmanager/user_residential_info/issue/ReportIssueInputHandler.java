/*
 * Ties the issue form together through shared state. setUp stores the activity and builds the
 * image strip. setUpIssueSpinners fills both spinners with a heading at row 0 and requests the
 * category's issue types, which replace the list in onIssueTypeDataLoaded. Picking a row marks it
 * and clears the error look, and the getters treat row 0 as no choice. Images come from a click,
 * an optional storage permission request and the crop screen, whose result arrives through
 * onActivityResult.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.common.cropper.CropImage;
import com.ixneto.raunakgroupmanager.common.cropper.CropImageView;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.login.get_access.Building;
import com.ixneto.raunakgroupmanager.login.userinfo.Flat;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.project_list.Project;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.create_issue_behalf_user.FlatListSpinnerAdapter;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IOnIssueTypeDataLoaded;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssueTypeModel;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssueTypesListSpinnerAdapter;
import com.ixneto.raunakgroupmanager.user_residential_info.issue.types.IssuesTypesDataHandler;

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

// The input part of an issue form: the description, the images picked and cropped to go with it
// (up to MAX_IMAGE_SELECTION) and, for a new issue, its issue type and flat; it also sends a new issue.
// The screen hosting it passes its onActivityResult and onRequestPermissionsResult on to it.
public class ReportIssueInputHandler implements IOnIssueTypeDataLoaded, AdapterView.OnItemSelectedListener {

    /**
     * Retrofit definition of the post: builder_id and userId fill the path, each field goes as a
     * named part and each image as its own part.
     */
    interface Service {
        @Multipart
        @POST("{builder_id}/v1/user/{userId}/issue")
        Call<ResponseBody> postIssue(@Header("Authorization") String authorization,
                                     @Part MultipartBody.Part[] image,
                                     @Path("builder_id") String builder_id,
                                     @Path("userId") String userId,
                                     @PartMap Map<String, RequestBody> description);
    }

    /**
     * Checked when the attach button is clicked, so images are added through it only while fewer
     * than this many are held.
     */
    private static final int MAX_IMAGE_SELECTION = 5;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others the host makes.
     */
    private static final int REQUEST_CODE_READ_STORAGE = 10005;

    public AdapterIssueImage adapterIssueImage;
    public ValidationEditText edtIssueDesc;
    private RecyclerView rvIssuesImages;
    private Activity activity;

    private Spinner spnIssueTypeList;
    private RelativeLayout rlIssueTypeSpinnerContainer;
    private ObjectAnimator objAnimatorIssueType;
    private IssueTypesListSpinnerAdapter adapterIssueType;

    private Spinner spnFlatList;
    private RelativeLayout rlFlatSpinnerContainer;
    private ObjectAnimator objAnimatorFlat;
    private FlatListSpinnerAdapter adapterFlat;

    public void setUp(View view, Activity activity) {
        this.activity = activity;
        edtIssueDesc = (ValidationEditText) AndroidUtils.inflateAndReturnView(view, R.id.edtIssueDesc);

        rvIssuesImages = (RecyclerView) AndroidUtils.inflateAndReturnView(view, R.id.rvIssuesImages);
        // Picked images show in a horizontal strip.
        rvIssuesImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapterIssueImage = new AdapterIssueImage(activity);
        rvIssuesImages.setAdapter(adapterIssueImage);

        AndroidUtils.setOnClickListener(AndroidUtils.inflateAndReturnView(view, R.id.tvAttachIssueImage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the limit a toast is shown instead of the picker; with five images held, a
                // further click only shows the toast.
                if (adapterIssueImage.getItemCount() < MAX_IMAGE_SELECTION) {
                    startImageSelection();
                } else {
                    AndroidUtils.showToast(ReportIssueInputHandler.this.activity, "Maximum Images Selected!");
                }
            }
        });
    }

    // The issue type spinner (the types of the category catId) and the flat spinner (the user's flats) of a new issue
    public void setUpIssueSpinners(View view, String catId) {
        spnIssueTypeList = (Spinner) AndroidUtils.inflateAndReturnView(view, R.id.spnIssueTypeList);
        rlIssueTypeSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(view, R.id.rlIssueTypeSpinnerContainer);
        // Each shake animation is made once and replayed on every error.
        objAnimatorIssueType = AndroidUtils.getTranslationErrorAnimation(rlIssueTypeSpinnerContainer);
        adapterIssueType = new IssueTypesListSpinnerAdapter(activity);
        // Starts with only the heading row, so the spinner works before the types arrive.
        adapterIssueType.setData(getIssueTypesWithHeading(new ArrayList<IssueTypeModel>()));
        spnIssueTypeList.setAdapter(adapterIssueType);
        spnIssueTypeList.setOnItemSelectedListener(this);

        spnFlatList = (Spinner) AndroidUtils.inflateAndReturnView(view, R.id.spnFlatList);
        rlFlatSpinnerContainer = (RelativeLayout) AndroidUtils.inflateAndReturnView(view, R.id.rlFlatSpinnerContainer);
        objAnimatorFlat = AndroidUtils.getTranslationErrorAnimation(rlFlatSpinnerContainer);
        adapterFlat = new FlatListSpinnerAdapter(activity);
        ArrayList<Flat> flats = getUserFlatsWithHeading();
        adapterFlat.setData(flats);
        spnFlatList.setAdapter(adapterFlat);
        spnFlatList.setOnItemSelectedListener(this);
        // With no flats the flat spinner is hidden, and reportIssue then skips the flat check.
        if (!isFlatRequired()) {
            AndroidUtils.goneView(rlFlatSpinnerContainer);
        }

        // The types load with this object as listener and arrive in onIssueTypeDataLoaded.
        new IssuesTypesDataHandler().fetchIssueTypeList(catId, this);
    }

    private ArrayList<IssueTypeModel> getIssueTypesWithHeading(ArrayList<IssueTypeModel> issueTypes) {
        // Copies the list so the heading isn't added to the caller's list; row 0 gets id -1 and
        // every real type moves down one, so 3 loaded types give 4 rows.
        ArrayList<IssueTypeModel> list = new ArrayList<>(issueTypes);
        IssueTypeModel heading = new IssueTypeModel();
        heading.id = "-1";
        heading.name = "Select Issue Type";
        list.add(0, heading);
        return list;
    }

    private ArrayList<Flat> getUserFlatsWithHeading() {
        // Builds new Flat items rather than reusing the user's flats, so the labels and selection
        // flags set here leave the stored flats unchanged.
        ArrayList<Flat> list = new ArrayList<>();
        Flat heading = new Flat();
        heading.id = "-1";
        heading.name = "Select a Flat";
        list.add(heading);
        for (Project project : UserInformationManager.getInstance().getProjectList()) {
            for (Building building : project.buildings) {
                for (Flat flat : building.flats) {
                    Flat item = new Flat();
                    item.id = flat.id;
                    // Label reads flat, building, project: flat 101 in building B of project P
                    // shows as 101, B, P.
                    item.name = flat.name + ", " + building.name + ", " + project.name;
                    // Project and building ids are copied in so reportIssue can send them along
                    // with the flat id.
                    item.projectId = project.id;
                    item.buildingId = building.id;
                    item.unit_id = flat.unit_id;
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public void onIssueTypeDataLoaded(ArrayList<IssueTypeModel> arrayList) {
        if (adapterIssueType != null) {
            // Replaces the whole list, heading first; adapterIssueType is null only when
            // setUpIssueSpinners has not run.
            adapterIssueType.setData(getIssueTypesWithHeading(arrayList));
        }
    }

    // A flat is asked for only when the user has one
    public boolean isFlatRequired() {
        // Before setUpIssueSpinners adapterFlat is null and this returns false; the count includes
        // the heading, so a count of 1 means no flats.
        return adapterFlat != null && adapterFlat.getCount() > 1;
    }

    public String getSelectedIssueTypeId() {
        // A missing spinner counts as row 0, and the spinner's -1 for no selection is also outside
        // the accepted range, so both give empty.
        int position = spnIssueTypeList == null ? 0 : spnIssueTypeList.getSelectedItemPosition();
        // Row 0 is the heading, so row 2 returns the id of the second loaded type.
        if (position > 0 && position < adapterIssueType.getCount()) {
            return adapterIssueType.getList().get(position).id;
        }
        return "";
    }

    public Flat getSelectedFlat() {
        int position = spnFlatList == null ? 0 : spnFlatList.getSelectedItemPosition();
        // Returns the built item with project and building ids set, or null for the heading or for
        // no selection.
        if (position > 0 && position < adapterFlat.getCount()) {
            return adapterFlat.getList().get(position);
        }
        return null;
    }

    public void issueTypeSpinnerError() {
        // The error background stays until a row is picked, when onItemSelected puts the plain one
        // back.
        rlIssueTypeSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorIssueType.start();
    }

    public void flatSpinnerError() {
        rlFlatSpinnerContainer.setBackgroundResource(R.drawable.edittext_error_bg);
        objAnimatorFlat.start();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners, told apart by view id.
        switch (parent.getId()) {
            case R.id.spnIssueTypeList: {
                ArrayList<IssueTypeModel> list = adapterIssueType.getList();
                for (int i = 0; i < list.size(); i++) {
                    // Only the picked row has isSelected set, and that includes the heading row
                    // when it is the one picked.
                    list.get(i).isSelected = (i == position);
                }
                rlIssueTypeSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
                break;
            }
            case R.id.spnFlatList: {
                ArrayList<Flat> list = adapterFlat.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected = (i == position);
                }
                rlFlatSpinnerContainer.setBackgroundResource(R.drawable.edittext_no_underline);
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private RequestBody createPartFromString(String value) {
        // Each field becomes a multipart/form-data text part.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    // Sends a new issue with the images picked: the fields go as form parts, the images as issue_images[];
    // the screen shows the answer and closes when the issue is taken
    public Call<ResponseBody> postIssue(Map<String, String> fields, final View progressView) {
        Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // A null value goes out as an empty part.
            map.put(field.getKey(), createPartFromString(field.getValue() == null ? "" : field.getValue()));
        }
        ArrayList<IssueImage> imageList = adapterIssueImage.getList();
        MultipartBody.Part[] imageParts = new MultipartBody.Part[imageList.size()];
        for (int index = 0; index < imageList.size(); index++) {
            // Each cropped image is read from the file path of its Uri, and the file's own name
            // becomes the part's file name.
            File file = new File(imageList.get(index).uri.getPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Every image uses the same part name, issue_images[].
            imageParts[index] = MultipartBody.Part.createFormData("issue_images[]", file.getName(), fileBody);
        }

        // A new client and Retrofit are built for each post, with one-minute connect and read
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
        // the answer is handled on the main thread, where the screen is
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        Service service = new Retrofit.Builder().baseUrl(ConfigData.getBaseURL()).client(client)
                .callbackExecutor(mainThreadHandler::post).build()
                .create(Service.class);
        // The auth header is the word Token followed by the user's token, and the builder_id path
        // part is fixed at 1.
        Call<ResponseBody> request = service.postIssue("Token " + UserInformationManager.getInstance().getToken(),
                imageParts, "1", UserInformationManager.getInstance().getUserID(), map);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for an error status, which leads to the generic
                // toast.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(responseBody.string());
                        AndroidUtils.showToast(activity, networkPostResponse.message);
                        // On success ActivityIssueList.isNewDataAdded is set and the form closes;
                        // otherwise the screen stays open with the message shown.
                        if (networkPostResponse.success) {
                            ActivityIssueList.isNewDataAdded = true;
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AndroidUtils.showToast(activity, "Something went Wrong.");
                    }
                } else {
                    AndroidUtils.showToast(activity, "Something went Wrong.");
                }
                // The progress view is hidden after any answer, whether it reports success or not.
                AndroidUtils.goneView(progressView);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                AndroidUtils.goneView(progressView);
                // A call cancelled by the screen's onDestroy fails without a toast.
                if (!call.isCanceled()) {
                    AndroidUtils.showToast(activity, "Something went Wrong.");
                }
            }
        });
        return request;
    }

    private void startImageSelection() {
        // the picker needs no storage permission from Android 13 on
        if (Build.VERSION.SDK_INT >= 33
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startImageSelectionActivity();
        } else {
            // The answer comes back through the host's onRequestPermissionsResult, which must
            // forward it here.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE);
        }
    }

    private void startImageSelectionActivity() {
        // Opens the crop screen from the host activity, so the result returns to its
        // onActivityResult with CropImage's request code; output is compressed at quality 50 out
        // of 100.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setOutputCompressQuality(50)
                .setCropMenuCropButtonTitle("Crop")
                .start(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the host and are ignored here.
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            return;
        }
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        // A cancelled crop matches neither branch, so nothing is added and no message shows.
        if (resultCode == Activity.RESULT_OK && result != null && result.getUri() != null) {
            IssueImage issueImage = new IssueImage();
            issueImage.uri = result.getUri();
            adapterIssueImage.addData(issueImage);
            // The image strip is shown once it holds an image.
            AndroidUtils.showView(rvIssuesImages);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE && result != null) {
            AndroidUtils.showToast(activity, "Cropping failed: " + result.getError());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial does nothing further, so no picker opens.
        if (requestCode == REQUEST_CODE_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startImageSelectionActivity();
        }
    }
}
