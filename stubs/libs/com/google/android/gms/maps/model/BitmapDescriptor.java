/* Stand-in for Google Maps BitmapDescriptor (not served by any registry): names the image a marker uses. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in helper: the drawable resource id, or 0 for the default marker. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return resourceId == 0 ? "BitmapDescriptor{default}" : "BitmapDescriptor{resource=" + resourceId + "}";
    }
}
