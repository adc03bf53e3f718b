/* Stand-in for a Google Maps Marker (not served by any registry): a marker kept by the map it was added to. */
package com.google.android.gms.maps.model;

public final class Marker {

    /** Called back when the marker is removed; lets the owning map forget it. */
    public interface RemovalHook {
        void onRemoved(Marker marker);
    }

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final RemovalHook removalHook;

    /** Stand-in constructor: markers are made by the map's addMarker. */
    public Marker(MarkerOptions options, RemovalHook removalHook) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.removalHook = removalHook;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Stand-in helper: the icon set in the marker's options, or null for the default one. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        if (removalHook != null) {
            removalHook.onRemoved(this);
        }
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + "}";
    }
}
