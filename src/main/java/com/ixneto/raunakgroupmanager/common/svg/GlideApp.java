package com.ixneto.raunakgroupmanager.common.svg;

import android.content.Context;

import com.bumptech.glide.Glide;

// Entry point of the app's image requests: GlideApp.with(context).as(PictureDrawable.class)...
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.get(context), context);
    }
}
