/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** A transformation of a loaded resource. Kept in the options; the stand-in does not apply it. */
public interface Transformation<T> {
}
