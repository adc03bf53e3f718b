/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** Where a loaded resource came from: the network or the device. */
public enum DataSource {
    /**
     * Only two sources here; Glide also has cache sources.
     */
    LOCAL,
    REMOTE
}
