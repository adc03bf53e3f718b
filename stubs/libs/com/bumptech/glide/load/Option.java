/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** A decoder option. Kept in the options; the stand-in does not act on it. */
public final class Option<T> {
    private Option() {
    }
}
