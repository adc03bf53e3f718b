/* Stand-in for the Google Play services Api token (not served by any registry): names an API added to a GoogleApiClient. */
package com.google.android.gms.common.api;

/**
 * Identifies an API that a {@link GoogleApiClient} can use, with options of type {@code O}.
 */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
