/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.load;

/** A named decoder option. Kept in the options; the stand-in does not act on it. */
public final class Option<T> {
    private final String key;

    private Option(String key) {
        this.key = key;
    }

    public static <T> Option<T> memory(String key) {
        return new Option<>(key);
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
