/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load.engine;

/** Disk cache strategy. Kept in the options; the stand-in has no disk cache. */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy("DATA");

    private final String name;

    private DiskCacheStrategy(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
