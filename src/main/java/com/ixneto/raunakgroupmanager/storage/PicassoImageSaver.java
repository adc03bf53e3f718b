/*
 * Acts as a Picasso load callback. When a load succeeds, it takes the bitmap now shown in the
 * given ImageView and writes it on a new background thread to a media file named by fileName. A
 * failed load only logs a line. onSuccess reads the drawable back from the view, so it saves
 * whatever that view holds at the moment the callback runs.
 */
package com.ixneto.raunakgroupmanager.storage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.squareup.picasso.Callback;

import java.io.File;
import java.io.FileOutputStream;

// Saves the image Picasso has loaded into the view to a local file, to be shown later through ImageLoad.setImageFromFile
public class PicassoImageSaver implements Callback {

    private final String fileName;
    private final ImageView imageView;

    public PicassoImageSaver(String fileName, ImageView imageView) {
        this.fileName = fileName;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        Drawable drawable = imageView.getDrawable();
        // Only a BitmapDrawable can give a bitmap to write, so any other drawable, or none at all,
        // saves nothing.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return;
        }
        // Compressing and writing run off the calling thread, and nothing reports back when they
        // finish or fail.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap);
            }
        }).start();
    }

    @Override
    public void onError() {
        Utils.println("Image not loaded, nothing saved to " + fileName);
    }

    private void saveBitmap(Bitmap bitmap) {
        File file = AndroidUtils.getOutputMediaFile(fileName);
        // The format follows the name's ending, in any case: "photo.PNG" gives PNG, while
        // "photo.jpg" or a null name gives JPEG.
        Bitmap.CompressFormat format = fileName != null && fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
            bitmap.compress(format, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
