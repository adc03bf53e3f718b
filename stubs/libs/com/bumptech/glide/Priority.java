/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide;

/** Priority of a request. Kept in the options; the stand-in does not act on it. */
public enum Priority {
    HIGH,
    NORMAL,
    LOW
}
