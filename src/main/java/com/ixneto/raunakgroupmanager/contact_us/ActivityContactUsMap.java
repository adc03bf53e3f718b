/*
 * Shows on a map the location info passed in by the contact page. getIntent stores the
 * LocationInfo as an intent extra, and onCreate reads it back and prepares the MapView. Once the
 * map is ready, the GoogleMap and the info go to a LocationDataHandler that loads the map. onPause
 * forwards to that handler only after the map is ready, because the handler is null before then.
 */
package com.ixneto.raunakgroupmanager.contact_us;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.project_detail.location.LocationDataHandler;
import com.ixneto.raunakgroupmanager.project_detail.location.LocationInfo;

public class ActivityContactUsMap extends DrawerActivity {

    private static final String EXTRA_LOCATION_DATA = "EXTRA_LOCATION_DATA";
    private LocationDataHandler locationDataHandler;

    public static Intent getIntent(Context context, LocationInfo info) {
        Intent intent = new Intent(context, ActivityContactUsMap.class);
        // This putExtra overload needs LocationInfo to be Serializable or Parcelable.
        intent.putExtra(EXTRA_LOCATION_DATA, info);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMyContentView(R.layout.activity_contact_us_map);


        Intent intent = getIntent();
        if(intent != null) {
            Bundle args = intent.getExtras();
            // Read back under the same key, and kept final so the map callback can use it.
            final LocationInfo info = (LocationInfo)args.get(EXTRA_LOCATION_DATA);

            RelativeLayout rlDrawerContainer = (RelativeLayout)container.findViewById(R.id.imgDrawerLogo);
            setUpDrawerButton(rlDrawerContainer);
            RelativeLayout rlBack = (RelativeLayout)container.findViewById(R.id.rlBack);

            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            MapView mapView = (MapView) container.findViewById(R.id.mapView);
            // A MapView needs the activity lifecycle forwarded to it; here onCreate and onResume
            // are called at once, before the map is requested.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();

            try {
                // An initialization failure is only printed, and the map is still requested.
                MapsInitializer.initialize(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The handler is created only in this callback, so locationDataHandler is null
                    // until the map is ready.
                    locationDataHandler = new LocationDataHandler(googleMap, ActivityContactUsMap.this);
                    locationDataHandler.startLoadingMap(info);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before the map is ready.
        if(locationDataHandler != null)
            locationDataHandler.onPause();

    }
}
