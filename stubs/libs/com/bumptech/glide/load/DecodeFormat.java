/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** Preferred bitmap format. Kept in the options; the stand-in does not act on it. */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
