/*
 * Static helpers that put an image into an ImageView from a drawable resource, URL, Uri or file,
 * mostly through Picasso and in one case through Fresco. Every helper except setImageFromURI first
 * makes the view visible and then starts the load. Any exception thrown while starting is caught
 * and printed, not passed on. Picasso loads asynchronously, so a failed download never reaches
 * these catch blocks; only the callback variants react to it.
 */
package com.ixneto.raunakgroupmanager.network;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.storage.PicassoImageSaver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoad {
    public static void setImage(Context con, int resId, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            Picasso.with(con).load(resId).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context con, String url, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            Picasso.with(con).load(url).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context con, String url, final ImageView img, int placeholderResource) {
        try {
            img.setVisibility(View.VISIBLE);
            // The same drawable serves while loading and after a failure, so a failed load still
            // leaves it showing.
            Picasso.with(con).load(url).placeholder(placeholderResource).error(placeholderResource).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context con, String url, final ImageView img, final ProgressBar progressBar) {
        try {
            img.setVisibility(View.VISIBLE);
            // The progress bar is only hidden here, on success and on failure alike; nothing in
            // this method shows it.
            Picasso.with(con).load(url).into(img, new Callback() {
                @Override
                public void onSuccess() {
                    AndroidUtils.hideView(progressBar);
                }

                @Override
                public void onError() {
                    AndroidUtils.hideView(progressBar);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImage(Context con, Uri url, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            Picasso.with(con).load(url).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageAndSaveLocally(Context con, String url, ImageView img, final String filename) {
        try {
            img.setVisibility(View.VISIBLE);
            // A PicassoImageSaver built from the filename and the view is the completion callback
            // for this load.
            Picasso.with(con).load(url).into(img, new PicassoImageSaver(filename, img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImageFromFile(Context con, String filePath, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            // The path is resolved through AndroidUtils.getOutputMediaFile before Picasso loads it
            // as a file.
            Picasso.with(con).load(AndroidUtils.getOutputMediaFile(filePath)).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImageFromURI(ImageView img, Uri uri) {
        try {
            // Unlike the other helpers, this one leaves visibility unchanged and decodes on the
            // calling thread.
            img.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageResource(Context con, int resId, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            // The drawable is set directly without Picasso, so it appears synchronously.
            img.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageFit(Context con, int resId, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            // fit() waits until the view is measured and scales to its bounds, so the view must
            // have a size.
            Picasso.with(con).load(resId).fit().into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void setImageFit(Context con, String url, ImageView img) {
        try {
            img.setVisibility(View.VISIBLE);
            Picasso.with(con).load(url).fit().into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setImageWithFresco(Context context, String imgUri, ImageView imgView) {
        try {
            imgView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(imgUri);

            // The cast requires a SimpleDraweeView. A plain ImageView throws ClassCastException,
            // which is caught after the view has already been made visible.
            SimpleDraweeView imgDisplay = ((SimpleDraweeView) imgView);
            imgDisplay.setImageURI(uri);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
