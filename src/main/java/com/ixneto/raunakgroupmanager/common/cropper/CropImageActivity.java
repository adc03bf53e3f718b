/*
 * Runs the crop screen. It first sets up the crop view and buttons from the option bundle, then,
 * on a first start, launches the system image picker. The picked Uri comes back through
 * onActivityResult to showImage, which decodes a reduced bitmap into the crop view. The crop
 * button calls cropAndFinish, which writes the JPEG, returns its Uri and finishes. sourceUri is
 * the one piece of state kept across recreation, so a recreated screen decodes the same image
 * again instead of asking for a new one. Failures end the screen through finishWithError.
 */
package com.ixneto.raunakgroupmanager.common.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The crop screen started by CropImage.activity()...start(activity): the user picks an image,
// frames it in the crop rectangle and taps the crop button; the cropped image is written as a
// JPEG file in the cache directory and its file Uri is returned with RESULT_OK
public class CropImageActivity extends AppCompatActivity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    /**
     * Decoding keeps halving the image while either side would still be at or above this size
     * after another halving; see decodeBitmap.
     */
    private static final int MAX_IMAGE_SIZE = 2048;
    private static final int DEFAULT_OUTPUT_QUALITY = 90;
    private static final String STATE_SOURCE_URI = "STATE_SOURCE_URI";

    private CropImageView cropImageView;
    private Bundle options;
    private Uri sourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);

        // A missing options bundle is replaced by an empty one, so every option below falls back
        // to its default.
        options = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        String guidelines = options.getString(CropImage.OPTION_GUIDELINES);
        // The guideline option holds the name of an enum constant. valueOf throws on a name that
        // is not a constant, and nothing here catches that exception.
        cropImageView.setGuidelines(guidelines == null ? CropImageView.Guidelines.OFF : CropImageView.Guidelines.valueOf(guidelines));
        cropImageView.setFixedAspectRatio(options.getBoolean(CropImage.OPTION_FIX_ASPECT_RATIO, false));
        // Zero is used for either minimum when the option is absent.
        cropImageView.setMinCropWindowSize(options.getInt(CropImage.OPTION_MIN_CROP_WIDTH, 0), options.getInt(CropImage.OPTION_MIN_CROP_HEIGHT, 0));

        CharSequence title = options.getCharSequence(CropImage.OPTION_ACTIVITY_TITLE);
        // The layout's own title stays unless a non-empty one was given.
        if (title != null && title.length() > 0) {
            AndroidUtils.setText((TextView) findViewById(R.id.tvCropTitle), title);
        }

        View.OnClickListener cropClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropAndFinish();
            }
        };
        TextView tvCropDone = (TextView) findViewById(R.id.tvCropDone);
        ImageView imgCropDone = (ImageView) findViewById(R.id.imgCropDone);
        CharSequence cropButtonTitle = options.getCharSequence(CropImage.OPTION_CROP_BUTTON_TITLE);
        if (cropButtonTitle != null && cropButtonTitle.length() > 0) {
            AndroidUtils.setText(tvCropDone, cropButtonTitle);
        }
        // Zero means no icon, and the text button stays. With an icon, the image button is shown
        // and the text hidden.
        int cropButtonIcon = options.getInt(CropImage.OPTION_CROP_BUTTON_ICON, 0);
        if (cropButtonIcon != 0) {
            imgCropDone.setImageResource(cropButtonIcon);
            AndroidUtils.showView(imgCropDone);
            AndroidUtils.goneView(tvCropDone);
        }
        // Both buttons get the same listener, so whichever one is visible crops.
        AndroidUtils.setOnClickListener(tvCropDone, cropClickListener);
        AndroidUtils.setOnClickListener(imgCropDone, cropClickListener);

        AndroidUtils.setOnClickListener(findViewById(R.id.tvCropCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Only a recreated activity has saved state. The Uri is null there if the activity was
        // recreated before an image was picked; the picker's result then still arrives through
        // onActivityResult.
        if (savedInstanceState != null) {
            sourceUri = savedInstanceState.getParcelable(STATE_SOURCE_URI);
        }
        if (savedInstanceState == null) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // If the picker cannot be started, the screen ends with the error result.
                startActivityForResult(Intent.createChooser(pickIntent, "Select Image"), PICK_IMAGE_REQUEST_CODE);
            } catch (Exception e) {
                finishWithError(e);
            }
        } else if (sourceUri != null) {
            showImage(sourceUri);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE_URI, sourceUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            // A cancelled pick or an empty result ends the whole crop screen as cancelled. Results
            // for other request codes are ignored.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                sourceUri = data.getData();
                showImage(sourceUri);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void showImage(Uri uri) {
        try {
            Bitmap bitmap = decodeBitmap(uri);
            // decodeStream returns null for data it cannot decode. This turns that into an error
            // result instead of an empty crop view.
            if (bitmap == null) {
                throw new IOException("Could not read the image " + uri);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    // Decodes the image, scaled down by a power of two when larger than MAX_IMAGE_SIZE
    private Bitmap decodeBitmap(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        InputStream boundsStream = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, bounds);
        } finally {
            if (boundsStream != null) boundsStream.close();
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        // Example: for a 5000x3000 image, 5000/2 = 2500 is still at least 2048, so the sample size
        // becomes 2. Then 5000/4 = 1250 and 3000/4 = 750 are both below the limit, so the loop
        // stops and the image decodes at 2500x1500.
        while (bounds.outWidth / (decodeOptions.inSampleSize * 2) >= MAX_IMAGE_SIZE
                || bounds.outHeight / (decodeOptions.inSampleSize * 2) >= MAX_IMAGE_SIZE) {
            decodeOptions.inSampleSize *= 2;
        }
        // A second stream is opened because the first pass has already read and closed the first
        // one.
        InputStream stream = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, decodeOptions);
        } finally {
            if (stream != null) stream.close();
        }
    }

    private void cropAndFinish() {
        OutputStream outputStream = null;
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            if (cropped == null) {
                throw new IOException("No image to crop");
            }
            // The timestamp gives each crop its own file in the cache directory.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            outputStream = new FileOutputStream(file);
            int quality = options.getInt(CropImage.OPTION_OUTPUT_QUALITY, DEFAULT_OUTPUT_QUALITY);
            // compress returns false when it cannot write. That becomes an error result instead of
            // a broken file being returned.
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                throw new IOException("Could not write " + file.getPath());
            }
            outputStream.close();
            // The stream is set to null after the explicit close so the finally block does not
            // close it a second time. If an exception comes earlier, finally closes it.
            outputStream = null;

            Intent result = new Intent();
            // The result carries a file Uri pointing at the JPEG in the cache directory.
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            finishWithError(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void finishWithError(Exception error) {
        error.printStackTrace();
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, error));
        // On this result the Uri is null, and the exception travels inside it for the caller to
        // report.
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
