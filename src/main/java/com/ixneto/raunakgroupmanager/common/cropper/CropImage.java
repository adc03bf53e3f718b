/*
 * Connects a calling activity with CropImageActivity. ActivityBuilder collects options into one
 * Bundle, and start() sends it as a single extra with request code 203. The answer comes back as a
 * parcelled ActivityResult, which getActivityResult reads from the returned Intent. The option and
 * extra keys are package-private so code in this package can read the same names.
 */
package com.ixneto.raunakgroupmanager.common.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

// Starts the crop screen (CropImageActivity) and reads what it returns:
// CropImage.activity().set...().start(activity), then in onActivityResult for
// CROP_IMAGE_ACTIVITY_REQUEST_CODE: CropImage.getActivityResult(data).getUri() when RESULT_OK,
// getError() when the result code is CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
public final class CropImage {

    /**
     * The caller's onActivityResult must compare against this request code to know that a result
     * came from the crop screen.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /**
     * Intent extra keys: the options Bundle goes out under the first, and the ActivityResult comes
     * back under the second.
     */
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    /**
     * Keys inside the options Bundle. Each setter below writes one of them, and a key that is
     * never set stays absent from the Bundle.
     */
    static final String OPTION_GUIDELINES = "OPTION_GUIDELINES";
    static final String OPTION_ACTIVITY_TITLE = "OPTION_ACTIVITY_TITLE";
    static final String OPTION_CROP_BUTTON_TITLE = "OPTION_CROP_BUTTON_TITLE";
    static final String OPTION_CROP_BUTTON_ICON = "OPTION_CROP_BUTTON_ICON";
    static final String OPTION_FIX_ASPECT_RATIO = "OPTION_FIX_ASPECT_RATIO";
    static final String OPTION_MIN_CROP_WIDTH = "OPTION_MIN_CROP_WIDTH";
    static final String OPTION_MIN_CROP_HEIGHT = "OPTION_MIN_CROP_HEIGHT";
    static final String OPTION_OUTPUT_QUALITY = "OPTION_OUTPUT_QUALITY";

    private CropImage() {
    }

    // The crop screen first lets the user pick the image to crop
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        // A null Intent gives null, and so does an Intent without the result extra, so callers
        // must check for null before calling getUri().
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    public static final class ActivityBuilder {

        /**
         * Builds up across the setter calls; setting the same option again overwrites the earlier
         * value.
         */
        private final Bundle options = new Bundle();

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            // Stored as the enum name so it fits in the Bundle as a String; a null argument throws
            // NullPointerException here.
            options.putString(OPTION_GUIDELINES, guidelines.name());
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            options.putCharSequence(OPTION_ACTIVITY_TITLE, title);
            return this;
        }

        // Only the rectangle is cropped
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            options.putCharSequence(OPTION_CROP_BUTTON_TITLE, title);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResId) {
            options.putInt(OPTION_CROP_BUTTON_ICON, drawableResId);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.putBoolean(OPTION_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        // The smallest crop, in pixels of the image
        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            options.putInt(OPTION_MIN_CROP_WIDTH, minCropWindowWidth);
            options.putInt(OPTION_MIN_CROP_HEIGHT, minCropWindowHeight);
            return this;
        }

        // JPEG quality (0-100) of the cropped file
        public ActivityBuilder setOutputCompressQuality(int outputCompressQuality) {
            options.putInt(OPTION_OUTPUT_QUALITY, outputCompressQuality);
            return this;
        }

        private Intent getIntent(Context context) {
            // The whole options Bundle travels as one extra, so a new option needs a new key here
            // and must be read where this extra is unpacked.
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            return intent;
        }

        public void start(Activity activity) {
            // The result arrives in this activity's onActivityResult.
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    // What the crop screen returns: the Uri of the cropped image file, or the error that stopped it
    public static final class ActivityResult implements Parcelable {

        private final Uri uri;
        private final Exception error;

        /**
         * Package-private, so only code in the cropper package creates results.
         */
        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, uri then error; changing
         * one order without the other corrupts the result.
         */
        protected ActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            // The Exception travels through Java serialization, because Exception is Serializable
            // but not Parcelable.
            error = (Exception) in.readSerializable();
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        /**
         * Required by the Parcelable contract; getParcelableExtra uses it to rebuild the result.
         */
        public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel source) {
                return new ActivityResult(source);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
