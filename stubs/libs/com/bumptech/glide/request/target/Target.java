/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/** Receives the result of a request. Called on the main thread. */
public interface Target<R> {
    /** The load has started; show the placeholder (may be null). */
    void onLoadStarted(Drawable placeholder);

    /** The load failed; show the error drawable (may be null). */
    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource);
}
