/*
 * Shows one project's introduction screen. getFragment stores the project id in the arguments, and
 * onCreateView binds the views, builds the introduction URL from that id and starts a cached
 * string request with this fragment as its listener. onResponse turns the JSON into a ProjectIntro
 * through ProjectIntroParser and then either fills the views through setData and setOverviewData
 * or shows the coming-soon view, and it reports the outcome through IOnDataLoad. Image overviews
 * get a horizontal strip that scrolls itself, driven by a Handler and Runnable pair. Each pair is
 * kept in hmHandlerRunnable so onPause and onResume can stop and restart it. The host must call
 * setListener, setTitleTextView and setOnClickToOpenMap before the view is created, because
 * onCreateView reads what they store, and setCollapsingImageView must be called before a response
 * arrives.
 */
package com.ixneto.raunakgroupmanager.project_detail.intro;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.IOnDataLoad;
import com.ixneto.raunakgroupmanager.project_detail.IRequestCallBacks;

import org.json.JSONObject;

import java.util.HashMap;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

public class FragmentIntro extends Fragment implements IVolleyResponseListener {

    /**
     * The text shown in the title view that the host passes in through setTitleTextView.
     */
    private static final String title = "Introduction";
    /**
     * The arguments key under which getFragment stores the project id and onCreateView reads it
     * back.
     */
    private static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    /**
     * Scroll steps in pixels per tick for the auto-scroll runnable, which also stores the current
     * one in the scroll view's tag.
     */
    private static final int VELOCITY_LEFT = -1;
    private static final int VELOCITY_RIGHT = 1;

    private String mProjectId;
    private IOnDataLoad iOnDataLoad;
    private IRequestCallBacks iRequestCallBack;

    private TextView tvStatus;
    private TextView tvRera;
    private TextView tvProjectName;
    private TextView tvProjectConfig;
    private TextView tvProjectBudget;
    private WebView tvIntroduction;
    private TextView tvProjectDetailName;
    private ImageView imgCollapsingImage;
    private ImageView imgProjectLogo;
    private LinearLayout llOverviewContainer;
    /**
     * One Glide builder that decodes into PictureDrawable with a cross-fade, reused for every
     * overview icon.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;
    /**
     * Holds each image strip's handler with its scroll runnable so onPause can remove the
     * callbacks and onResume can post them again.
     */
    private HashMap<Handler, Runnable> hmHandlerRunnable;
    private View.OnClickListener onLocationClickListener;

    private TextView tvLocationFull;
    private TextView tvProjectStatusTitle;
    private TextView tvProjectBudgetTitle;
    private TextView tvProjectConfigTitle;

    private NestedScrollView nsvScrollBar;


    private Context mContext;
    private View view;

    /**
     * Puts the id in the arguments bundle instead of a field, so the id is still available when
     * the framework recreates the fragment, which it does through the no-argument constructor.
     */
    public static FragmentIntro getFragment(String id) {
        FragmentIntro fragment = new FragmentIntro();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STRING_PROJECT_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for Glide, for inflating overview rows and for ImageLoad, all of which
        // run after attach.
        mContext = context;


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.project_detail_fragment_info, container, false);

        // tvProjectDetailName belongs to the host, not to this layout, so setTitleTextView must
        // have run before this point.
        AndroidUtils.setText(tvProjectDetailName, title);

        Bundle bundle = getArguments();
        // Views are looked up and the request is started only when arguments exist; the handler
        // map is also created only here.
        if (bundle != null) {
            hmHandlerRunnable = new HashMap<>();
            mProjectId = bundle.getString(EXTRA_STRING_PROJECT_ID);
            requestBuilder = GlideApp.with(mContext)
                    .as(PictureDrawable.class)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new SvgSoftwareLayerSetter());
            nsvScrollBar = view.findViewById(R.id.nsvScrollBar);
            imgProjectLogo = view.findViewById(R.id.imgProjectLogo);
            tvProjectName = view.findViewById(R.id.tvProjectName);
            tvLocationFull = view.findViewById(R.id.tvLocationFull);
            tvProjectConfig = view.findViewById(R.id.tvProjectConfig);
            tvProjectConfigTitle = view.findViewById(R.id.tvProjectConfigTitle);
            tvProjectBudget = view.findViewById(R.id.tvProjectBudget);
            tvProjectBudgetTitle = view.findViewById(R.id.tvProjectBudgetTitle);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvRera = view.findViewById(R.id.tvRera);
            tvProjectStatusTitle = view.findViewById(R.id.tvProjectStatusTitle);
            tvIntroduction = view.findViewById(R.id.tvIntroduction);
            llOverviewContainer = view.findViewById(R.id.llOverviewContainer);

            RelativeLayout rlInfoLocationContainer = view.findViewById(R.id.rlInofLocationContainer);
            // The location row opens whatever listener the host set through setOnClickToOpenMap,
            // so that setter must run before this point.
            AndroidUtils.setOnClickListener(rlInfoLocationContainer, onLocationClickListener);


            // The URL is the configured base, then the id, then "/introduction"; for example, id
            // "42" gives the base followed by "42/introduction".
            String url = ConfigData.getURL("URL_PROJECT_DETAIL_INTRODUCTION") + mProjectId + "/introduction";

            // The host is told that loading has started before the request goes out;
            // iRequestCallBack comes from setListener.
            iRequestCallBack.onRequestStart();
            NetworkUtils.startStringRequestCached(url, "VOLLEY_TAG_REQUEST_URL_PROJECTS_DETAILS_INTRODUCTION", this);
        }

        return view;
    }


    /**
     * Fills the header and detail views. A row's title view is made visible only when its value is
     * non-empty, so empty fields keep their title hidden.
     */
    private void setData(ProjectIntro projectIntro) {
        // The large image goes into the collapsing ImageView that the host supplied through
        // setCollapsingImageView.
        ImageLoad.setImageFit(mContext, projectIntro.projectImage, imgCollapsingImage);
        ImageLoad.setImageFit(mContext, projectIntro.projectLogo, imgProjectLogo);
        AndroidUtils.setText(tvProjectName, projectIntro.project_name);
        AndroidUtils.setText(tvLocationFull, projectIntro.fullDestination);


        if (!TextUtils.isEmpty(projectIntro.projectConfiguration)) {
            AndroidUtils.showView(tvProjectConfigTitle);
            AndroidUtils.setText(tvProjectConfig, projectIntro.projectConfiguration);

        }
        if (!TextUtils.isEmpty(projectIntro.projectBudget)) {
            AndroidUtils.showView(tvProjectBudgetTitle);
            AndroidUtils.setText(tvProjectBudget, projectIntro.projectBudget);
        }

        if (!Utils.isEmpty(projectIntro.status)) {
            AndroidUtils.showView(tvProjectStatusTitle);
            AndroidUtils.setText(tvStatus, projectIntro.status);
        }
        if (!Utils.isEmpty(projectIntro.project_rera_no)) {
            AndroidUtils.showView(tvRera);
            AndroidUtils.setText(tvRera, projectIntro.project_rera_no);
            // The RERA text is made link-clickable after it is set.
            AndroidUtils.enableTextViewLinkClick(tvRera);
        }
        // The WebView font size is set before the HTML description loads, so the first render
        // already uses it.
        tvIntroduction.getSettings().setDefaultFontSize(12);
        AndroidUtils.loadWebViewData(tvIntroduction, projectIntro.description);
        setOverviewData(projectIntro);
    }

    /**
     * Builds one inflated row per overview and appends it to llOverviewContainer in list order.
     * The type chooses the row's body: "1" or "3" gives a text block and "2" gives an
     * auto-scrolling image strip; other types show only the icon and name.
     */
    private void setOverviewData(ProjectIntro projectIntro) {

        for (int i = 0; i < projectIntro.overviews.size(); i++) {
            final ProjectIntro.Overview overview = projectIntro.overviews.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_intro_overview, llOverviewContainer, false);
            ImageView imgOverviewIcon = view.findViewById(R.id.imgOverviewIcon);
            TextView tvOverviewName = view.findViewById(R.id.tvOverviewName);

            requestBuilder
                    // You can change placeholders and error drawables here
                    .load(overview.overviewIconUrl)
                    .into(imgOverviewIcon);
            AndroidUtils.setHTMLText(tvOverviewName, overview.overviewName);


            final LinearLayout llOverviewDescContainerImage = view.findViewById(R.id.llOverviewDescContainerImage);
            LinearLayout llOverviewDescContainerText = view.findViewById(R.id.llOverviewDescContainerText);
            // For text types only the first description is shown, and the parser stores at most
            // one for these types; with none, the text view stays empty.
            if ("1".equalsIgnoreCase(overview.overviewType) || "3".equalsIgnoreCase(overview.overviewType)) {
                AndroidUtils.showView(llOverviewDescContainerText);
                CustomTextView textView = new CustomTextView(mContext);
                textView.setTextSize(COMPLEX_UNIT_DIP, 10);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.project_info_overview_desc_text));
                if (!overview.overviewDescriptions.isEmpty()) {
                    textView.setText(overview.overviewDescriptions.get(0));
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                AndroidUtils.enableTextViewLinkClick(textView);
                llOverviewDescContainerText.addView(textView);
            } else if ("2".equalsIgnoreCase(overview.overviewType)) {
                AndroidUtils.showView(llOverviewDescContainerImage);
                // Each media URL gets its own ImageView with a 10 dp right margin, added in list
                // order.
                for (int j = 0; j < overview.overviewDescriptions.size(); j++) {
                    ImageView imgOverview = new ImageView(mContext);
                    String imageUrl = overview.overviewDescriptions.get(j);
                    ImageLoad.setImage(mContext, imageUrl, imgOverview);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, AndroidUtils.dpToPx(mContext, 10), 0);
                    imgOverview.setLayoutParams(lp);
                    llOverviewDescContainerImage.addView(imgOverview);
                }

                // Auto-scrolls the images back and forth; the tag holds the current direction
                final HorizontalScrollView scrollView = view.findViewById(R.id.hsvPrjIntroOverview);
                // The strip starts by moving right.
                scrollView.setTag(VELOCITY_RIGHT);
                final Handler handler = new Handler();
                final Runnable autoScrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        float scrollViewLeft = scrollView.getScrollX();
                        float childViewWidth = llOverviewDescContainerImage.getWidth();
                        float scrollViewRight = scrollView.getWidth();
                        int velocity = (int) scrollView.getTag();
                        Utils.println("inside runnable");
                        // The direction turns to left when the right edge is reached. For example,
                        // with a 800 px child in a 300 px scroll view, at scrollX 500 we get 800 −
                        // 500 = 300, so the velocity becomes −1; at scrollX 0 it turns back to +1.
                        if (velocity > 0 && (childViewWidth - scrollViewLeft) == scrollViewRight) { //move_scrollView_towards_left side
                            velocity = VELOCITY_LEFT;
                        } else if (velocity < 0 && scrollViewLeft == 0) { //move_scrollView_towards_right side
                            velocity = VELOCITY_RIGHT;
                        }
                        scrollView.setTag(velocity);
                        // Moves one pixel per tick and reposts itself every 30 ms, so the loop
                        // runs until its callbacks are removed.
                        scrollView.scrollBy(velocity, 0);
                        handler.postDelayed(this, 30);
                    }
                };

                // The first tick comes after a one-second delay; the pair is stored so the
                // lifecycle methods can control it.
                handler.postDelayed(autoScrollRunnable, 1000);
                hmHandlerRunnable.put(handler, autoScrollRunnable);
            }
            llOverviewContainer.addView(view);
        }
    }

    @Override
    public void onResponse(String response, String TAG) {
        JSONObject responseObject = AndroidUtils.createJsonObject(response);
        ProjectIntro projectIntro = ProjectIntroParser.parseProjectDetailsData(responseObject);

        // The coming-soon view replaces the content when the location text is empty. Otherwise the
        // data is bound and the scroll container is shown; onSuccess is reported in both cases.
        if (Utils.isEmpty(projectIntro.fullDestination)) {
            AndroidUtils.setUpAndShowComingSoonTextView(view);
        } else {
            setData(projectIntro);
            AndroidUtils.showView(nsvScrollBar);
        }
        iOnDataLoad.onSuccess();
    }

    @Override
    public void onErrorResponse(VolleyError error, String TAG) {
        // The host is told about the failure, and the coming-soon view is shown instead of
        // content.
        iOnDataLoad.onFailure();
        AndroidUtils.setUpAndShowComingSoonTextView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes each strip's pending runnable, so no scrolling ticks run while the fragment is
        // paused.
        for (Handler handler : hmHandlerRunnable.keySet()) {
            if (handler != null) {
                handler.removeCallbacks(hmHandlerRunnable.get(handler));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Handler handler : hmHandlerRunnable.keySet()) {
            if (handler != null) {
                // Reposts each stored runnable 100 ms after resuming, which restarts the loops
                // that onPause stopped.
                handler.postDelayed(hmHandlerRunnable.get(handler), 100);
            }
        }
    }

    /**
     * One object must implement both IOnDataLoad and IRequestCallBacks; otherwise the cast throws
     * ClassCastException.
     */
    public void setListener(Object listeners) {
        iOnDataLoad = (IOnDataLoad) listeners;
        iRequestCallBack = (IRequestCallBacks) listeners;
    }

    public void setCollapsingImageView(ImageView imgCollapsingImage) {
        this.imgCollapsingImage = imgCollapsingImage;
    }

    public void setTitleTextView(TextView tvProjectDetailName) {
        this.tvProjectDetailName = tvProjectDetailName;
    }

    public void setOnClickToOpenMap(View.OnClickListener listener) {
        onLocationClickListener = listener;
    }
}
