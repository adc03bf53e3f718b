/* Stand-in for Fresco's SimpleDraweeView (not served by any registry): an ImageView that shows local URIs itself and hands remote ones on to Picasso. */
package com.facebook.drawee.view;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * URIs with no scheme or a file, content or android.resource scheme use ImageView's own loader,
 * and a "res" URI shows its numeric last segment as a resource id or clears the image.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        if (scheme == null
                || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            super.setImageURI(uri);
        } else if ("res".equals(scheme) && uri.getLastPathSegment() != null) {
            try {
                setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            } catch (NumberFormatException e) {
                setImageDrawable(null);
            }
        } else {
            Picasso.with(getContext()).load(uri).into(this);
        }
    }
}
