/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** A cache signature. Kept in the options; the stand-in has no cache. */
public interface Key {
}
