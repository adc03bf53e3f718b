package com.ixneto.raunakgroupmanager.common.svg;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

// Starts the app's requests for a context: as(resourceClass) gives a GlideRequest
public class GlideRequests extends RequestManager {

    GlideRequests(Glide glide, Context context) {
        super(glide, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass);
    }
}
