/*
 * Shows a project's location tab: a map, the project name and address, and a sliding panel holding
 * a schedule-a-site-visit form. onCreateView wires the form, starts the MapView and fires a cached
 * request for location data. onResponse fills the text views and, once the map is ready, hands the
 * parsed data to LocationDataHandler. Submitting the form posts a separate contact request, and
 * its progress is shown by toggling the progress bar and the submit label. onDestroy cancels both
 * requests by tag.
 */
package com.ixneto.raunakgroupmanager.project_detail.location;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;
import com.ixneto.raunakgroupmanager.project_detail.ScheduleVisitUIHandler;
import com.ixneto.raunakgroupmanager.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentLocation extends Fragment implements IVolleyResponseListener {

    /**
     * Started by hand in onCreateView, then used in onResponse to obtain the map asynchronously.
     */
    MapView mapView;
    /**
     * Set only when the map becomes ready, so it stays null until then; onPause checks for that.
     */
    private LocationDataHandler locationDataHandler;
    private Context mContext;
    private static final String title = "Location";


    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    private static final String EXTRA_STRING_SOURCE = "EXTRA_STRING_SOURCE";

    public static final int LOCATION_PROJECT_DETAIL = 10001;

    private String mProjectId;


    private IOnDataLoad iOnDataLoad;

    private TextView tvProjectDetailName;

    private View view;

    private IRequestCallBacks iRequestCallBack;


    private ScheduleVisitUIHandler mScheduleVisitUIHandler;
    private ProgressBar progressBar;
    private TextView tvSubmitContactUs;

    private TextView tvVisible;
    private TextView tvDetailedAddress;
    private TextView tvScheduleSiteVisit;


    /**
     * Stores the project id and a source code in the arguments. onCreateView needs the bundle to
     * load anything, and evaluteUserInput reads the id from it without a null check.
     */
    public static FragmentLocation getFragment(String projectId, int source) {

        FragmentLocation fragmentProjectDetailLocation = new FragmentLocation();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STRING_PROJECT_ID, projectId);
        bundle.putInt(EXTRA_STRING_SOURCE, source);
        fragmentProjectDetailLocation.setArguments(bundle);
        return fragmentProjectDetailLocation;
    }

    private void evaluteUserInput(final View v) {

        // Hides the project selector in the shared form, because this fragment already fixes the
        // project.
        AndroidUtils.inflateAndSetVisibilityView(v, R.id.llSelProjectSpinnerContainer, View.GONE);

        mScheduleVisitUIHandler = new ScheduleVisitUIHandler(getActivity(), v, getArguments().getString(EXTRA_STRING_PROJECT_ID));
        RelativeLayout llSubmit = (RelativeLayout) v.findViewById(R.id.llSubmit);

        llSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A visible progress bar means a submit is already in flight, so repeated taps are
                // ignored.
                if (AndroidUtils.isVisible(progressBar)) {
                    return;
                }

                // With no connection, the helper shows a message and the tap stops here.
                if (!AndroidUtils.checkForConnectionAndShowMsg(v, mContext)) {
                    return;
                }

                // onClickAction decides from the form whether to post, and only a true result
                // sends the request.
                if (mScheduleVisitUIHandler.onClickAction()) {
                    networkRequest();
                }

            }
        });

    }


    private void networkRequest() {

        // Final so that the anonymous request can return it from getParams.
        final Map<String, String> mPostUserParameters = new HashMap<>();

        String url = ConfigData.getURL("URL_CONTACT_US_POST_PROJECT_SPECIFIC");

        // mProjectId is assigned later in onCreateView than this handler is set up, but it is only
        // read on a submit tap, which comes after that assignment.
        mPostUserParameters.put("project_id", mProjectId);
        mPostUserParameters.put("name", mScheduleVisitUIHandler.getNameStr());
        mPostUserParameters.put("email", mScheduleVisitUIHandler.getEmailStr());
        mPostUserParameters.put("phone", mScheduleVisitUIHandler.getPhoneStr());
        mPostUserParameters.put("user_agent", "android");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    // An empty body is skipped. Otherwise status_code is compared as a string, and
                    // optString also turns a numeric 200 into "200", so either form matches.
                    if (!Utils.isEmpty(s)) {

                        JSONObject jsonObject = new JSONObject(s);

                        String strStatusCode = jsonObject.optString("status_code");

                        if (!Utils.isEmpty(strStatusCode)) {
                            if ("200".equalsIgnoreCase(strStatusCode)) {
                                // On 200 the msg string is shown in the form's message view, and
                                // an empty msg leaves that view unchanged.
                                String str_msg = jsonObject.optString("msg");
                                if (!Utils.isEmpty(str_msg)) {

                                    AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, str_msg);
                                }
                            } else if ("422".equalsIgnoreCase(strStatusCode)) {
                                // On 422 msg is a JSON object. getSingleStringFromJson reduces it
                                // to one string for the message view.
                                JSONObject jsonObjectMsg = jsonObject.optJSONObject("msg");
                                if (jsonObjectMsg != null) {
                                    String singleStringFromJson = AndroidUtils.getSingleStringFromJson(jsonObjectMsg);
                                    AndroidUtils.setText(mScheduleVisitUIHandler.tvMessage, singleStringFromJson);

                                }

                            }

                        }

                    }
                } catch (Exception ex) {
                    // A malformed body is only logged, and the request is still ended below.
                    ex.printStackTrace();

                }

                // Runs after every parse path, including a caught exception, so the submit label
                // always comes back after a response.
                stopRequest();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors go to the form handler for display, then the progress state is reset the
                // same way as on a response.
                mScheduleVisitUIHandler.handleVolleyError(volleyError);
                stopRequest();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form-encoded POST body.
                return mPostUserParameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                // Asks the server for a JSON reply, which the response parser expects.
                map.put("Accept", "application/json");
                return map;
            }
        };

        // Progress is shown before the request is queued, so the in-flight check in the click
        // handler already blocks a second tap.
        startRequest();
        // This tag lets onDestroy cancel a pending submit.
        stringRequest.setTag("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_PROJECT_SPECIFIC");
        NetworkUtils.addToRequestQueue(stringRequest);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.project_detail_fragment_location, container, false);

        tvVisible = (TextView) view.findViewById(R.id.tvVisible);
        tvDetailedAddress = (TextView) view.findViewById(R.id.tvDetailedAddress);
        tvScheduleSiteVisit = (TextView) view.findViewById(R.id.tvScheduleSiteVisit);

        AndroidUtils.showView(tvScheduleSiteVisit);

        final ImageView arrowIndicator = (ImageView) view.findViewById(R.id.imgArrowIndicator);

        final SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);

        /*Init Views For Contact Us Developer to Handle */
        tvSubmitContactUs = (TextView) view.findViewById(R.id.tvSubmitContactUs);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Called after progressBar and tvSubmitContactUs are looked up, because the click handler
        // and startRequest and stopRequest use them.
        evaluteUserInput(this.view);


        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The arrow points up when the panel is collapsed and down when it is expanded.
                // Other panel states leave the arrow unchanged.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    AndroidUtils.setImageBackground(arrowIndicator, R.drawable.arrow_up);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    AndroidUtils.setImageBackground(arrowIndicator, R.drawable.arrow_down);
                }
            }
        });


        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the faded area collapses the panel.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });


        // Uses the title view passed in through setTitleTextView before the view was created.
        AndroidUtils.setText(tvProjectDetailName, title);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {

                mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);
                mapView = (MapView) view.findViewById(R.id.mapView);
                // This MapView is not hosted by a MapFragment, so its lifecycle calls are made by
                // hand; onResume follows onCreate at once.
                mapView.onCreate(savedInstanceState);
                mapView.onResume();
                try {
                    // A failure to initialize maps is only logged, so the location request still
                    // goes out.
                    MapsInitializer.initialize(getActivity().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The project id replaces {*} in the configured URL. The tag matches the one
                // cancelled in onDestroy.
                iRequestCallBack.onRequestStart();
                NetworkUtils.
                            startStringRequestCached(ConfigData.getURL("URL_PROJECT_DETAIL_LOCATION").
                                    replace("{*}", mProjectId), "VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_URL_PROJECT_DETAIL_LOCATION", this);


            } catch (Exception e) {
                // Any exception during setup falls here. The load listener may be unset at this
                // point, hence the null check before reporting failure.
                e.printStackTrace();
                if (iOnDataLoad != null) iOnDataLoad.onFailure();
                AndroidUtils.setUpAndShowComingSoonTextView(view);
            }

        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        // Reports the failure and swaps the content for the coming-soon message.
        iOnDataLoad.onFailure();

        AndroidUtils.setUpAndShowComingSoonTextView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationDataHandler != null) {
            // Forwards the pause only when the map has become ready and a handler exists.
            locationDataHandler.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the location load and any pending submit by their tags, so their responses
        // are not delivered after the fragment is destroyed.
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_PROJECT_DETAIL_URL_PROJECT_DETAIL_LOCATION");
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_PROJECT_SPECIFIC");
    }

    @Override
    public void onResponse(String response, String requestTag) {
        JSONObject jsonObject = AndroidUtils.createJsonObject(response);
        final LocationInfo locationInfo = ParserLocation.parseAndGetLocationInfoForProjectDetails(jsonObject);

        // With no nearby locations, the coming-soon message is shown and the name, address and map
        // are left unfilled.
        if (locationInfo.nearbyLocations.isEmpty()) {
            AndroidUtils.setUpAndShowComingSoonTextView(view);
        } else {

            if (locationInfo.projectLocationDetail != null) {
                AndroidUtils.setText(tvVisible, locationInfo.projectLocationDetail.project_name);

                if (!Utils.isEmpty(locationInfo.projectLocationDetail.description)) {
                    String str = locationInfo.projectLocationDetail.description;
                    // Each comma followed by two spaces becomes a line break. For example, "Block
                    // A,  Road 2" shows as two lines.
                    str = str.replace(",  ", "\n");
                    Log.d("Address",locationInfo.projectLocationDetail.description);
                    AndroidUtils.setText(tvDetailedAddress, str);
                }

            }


            // Map setup waits for the GoogleMap. locationInfo is final so that the callback can
            // use it.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    locationDataHandler = new LocationDataHandler(googleMap, mContext);
                    locationDataHandler.startLoadingMap(locationInfo);


                }
            });

        }

        // Success is reported even when the coming-soon message was shown.
        iOnDataLoad.onSuccess();

    }


    /**
     * The one object must implement both IOnDataLoad and IRequestCallBacks, or a cast throws.
     */
    public void setListener(Object object) {
        iOnDataLoad = (IOnDataLoad) object;
        iRequestCallBack = (IRequestCallBacks) object;
    }

    public void setTitleTextView(TextView tvProjectDetailName) {
        this.tvProjectDetailName = tvProjectDetailName;
    }


    /**
     * Swaps the submit label for the progress bar. The bar's visibility is the in-flight flag
     * checked by the submit click.
     */
    public void startRequest() {
        AndroidUtils.showView(progressBar);
        AndroidUtils.hideView(tvSubmitContactUs);
    }

    /**
     * Reverses startRequest. It is called after both a response and an error.
     */
    public void stopRequest() {
        AndroidUtils.hideView(progressBar);
        AndroidUtils.showView(tvSubmitContactUs);
    }

}
