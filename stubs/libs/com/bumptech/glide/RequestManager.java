/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide;

import android.content.Context;

/** Starts requests for a context: {@code as(resourceClass)}. */
public class RequestManager {
    protected final Glide glide;
    protected final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /**
     * A request whose result is a {@code resourceClass}: {@code PictureDrawable} (an SVG),
     * {@code Bitmap} or {@code Drawable}.
     */
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass);
    }
}
