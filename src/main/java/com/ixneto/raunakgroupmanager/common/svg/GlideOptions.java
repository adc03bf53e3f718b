package com.ixneto.raunakgroupmanager.common.svg;

import com.bumptech.glide.request.RequestOptions;

// The app's request options, used by GlideRequest
public final class GlideOptions extends RequestOptions {
}
