/*
 * Shows the places of a LocationInfo on a GoogleMap. Each load clears the map and any pending
 * camera move, drops a marker for each place and collects their bounds. It then jumps the camera
 * to the first place and, when there are several, schedules a move on the main thread that fits
 * them all. The scheduled move is held in one field, so a new load or onPause cancels it before it
 * runs.
 */
package com.ixneto.raunakgroupmanager.project_detail.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.TextUtils;

/**
 * {@link LocationDataHandler} puts the places of a {@link LocationInfo} on a map: a marker for each place,
 * the camera first on the main place (the first one) and then, after a moment, taking in all of them.
 */
public class LocationDataHandler {

    private static final float ZOOM_MAIN_PLACE = 15f;
    private static final int BOUNDS_PADDING_DP = 50;
    /**
     * How long the camera stays on the main place before widening to all places.
     */
    private static final long SHOW_ALL_PLACES_DELAY_MS = 1500;

    private GoogleMap mGoogleMap;
    private Context mContext;
    /**
     * Bound to the main looper, so the delayed camera move runs on the UI thread, as GoogleMap
     * calls need.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mShowAllPlacesRunnable;

    public LocationDataHandler(GoogleMap googleMap, Context context) {
        this.mGoogleMap = googleMap;
        this.mContext = context;
    }

    public void startLoadingMap(LocationInfo locationInfo) {
        // Nothing happens without a map, an info or at least one place; nearbyLocations itself
        // must not be null.
        if (mGoogleMap == null || locationInfo == null || locationInfo.nearbyLocations.isEmpty()) return;

        mGoogleMap.clear();
        // Cancelled before the new markers go on, so a move scheduled by an earlier load can't fit
        // the camera to its old bounds.
        cancelPendingCameraMove();
        final LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LocationInfo.NearbyLocation location : locationInfo.nearbyLocations) {
            LatLng latLng = new LatLng(location.latitude, location.longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(location.name);
            if (!TextUtils.isEmpty(location.distance)) {
                markerOptions.snippet(location.distance);
            }
            mGoogleMap.addMarker(markerOptions);
            boundsBuilder.include(latLng);
        }

        LocationInfo.NearbyLocation mainPlace = locationInfo.nearbyLocations.get(0);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mainPlace.latitude, mainPlace.longitude), ZOOM_MAIN_PLACE));

        // A single place gives bounds of one point, so the camera just stays zoomed on it.
        if (locationInfo.nearbyLocations.size() > 1) {
            mShowAllPlacesRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so a later cancelPendingCameraMove doesn't try to remove a
                    // run that already happened.
                    mShowAllPlacesRunnable = null;
                    try {
                        // Any exception from building or applying the bounds update is printed,
                        // and the camera stays on the main place.
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                                AndroidUtils.dpToPx(mContext, BOUNDS_PADDING_DP)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mHandler.postDelayed(mShowAllPlacesRunnable, SHOW_ALL_PLACES_DELAY_MS);
        }
    }

    private void cancelPendingCameraMove() {
        if (mShowAllPlacesRunnable != null) {
            mHandler.removeCallbacks(mShowAllPlacesRunnable);
            mShowAllPlacesRunnable = null;
        }
    }

    /**
     * Cancels the delayed move, so it can't fire while the host is paused.
     */
    public void onPause() {
        cancelPendingCameraMove();
    }
}
