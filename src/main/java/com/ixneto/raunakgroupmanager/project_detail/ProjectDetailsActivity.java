/*
 * Shows the details of one project as nine sections, each a fragment swapped into a single
 * container and picked from a three-column grid inside a sliding-up panel. onCreate reads the
 * project id and the starting section from the intent, wires the panel, builds the pop-up items,
 * creates every section fragment and then places the requested one. The items must exist before
 * the fragments, because the intro fragment reuses the Location item's click listener.
 * currentSelection records which item is on screen, so a tap replaces the fragment only when the
 * choice changes. A floating button opens a site-visit booking dialog and is hidden on Location
 * and Brochure, while fragment load callbacks show or hide a progress overlay.
 */
package com.ixneto.raunakgroupmanager.project_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.ItemDecorationAlbumColumns;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;
import com.ixneto.raunakgroupmanager.project_detail.amenity.FragmentAmenity;
import com.ixneto.raunakgroupmanager.project_detail.brochure.FragmentBrochure;
import com.ixneto.raunakgroupmanager.project_detail.gallery.FragmentGallery;
import com.ixneto.raunakgroupmanager.project_detail.intro.FragmentIntro;
import com.ixneto.raunakgroupmanager.project_detail.layout.FragmentLayout;
import com.ixneto.raunakgroupmanager.project_detail.location.FragmentLocation;
import com.ixneto.raunakgroupmanager.project_detail.specification.FragmentSpecification;
import com.ixneto.raunakgroupmanager.project_detail.update.FragmentUpdate;
import com.ixneto.raunakgroupmanager.project_detail.walkthrough.FragmentWalkthrough;
import com.ixneto.raunakgroupmanager.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

public class ProjectDetailsActivity extends DrawerActivity implements IOnDataLoad,IRequestCallBacks {

    /**
     * Section ids run 0 to 8 in the same order as the pop-up items added in
     * setUpProjectDetailTypePopUp and the cases in setFragmentBasedOnRequest. A caller passes one
     * of them through EXTRA_INT_FRAGMENT_ID.
     */
    public static final int FRAGMENT_INTRO_ID           = 0;
    public static final int FRAGMENT_LOCATION_ID        = 1;
    public static final int FRAGMENT_HIGHLIGHTS_ID      = 2;
    public static final int FRAGMENT_AMENITIES_ID       = 3;
    public static final int FRAGMENT_LAYOUTS_ID         = 4;
    public static final int FRAGMENT_GALLERY_ID         = 5;
    public static final int FRAGMENT_SITE_PROGRESS_ID   = 6;
    public static final int FRAGMENT_BROCHURE_ID   = 7;
    public static final int FRAGMENT_WALK_THROUGH_ID    = 8;



    /**
     * Extra keys written by the static getIntent and read back in onCreate.
     */
    public static final String EXTRA_STRING_PROJECT_ID = "EXTRA_STRING_PROJECT_ID";
    public static final String EXTRA_INT_FRAGMENT_ID   = "EXTRA_INT_FRAGMENT_ID";


    private RelativeLayout rlProgressbar;
    /**
     * Set once in onCreate from the intent and then handed to every fragment factory and to the
     * booking handler. It is null if the extra was never put.
     */
    public String mProjectId;
    private SlidingUpPanelLayout mLayout;
    private LinearLayout llSlideUpPannelContainerWithBlueStrip;
    private TextView tvProjectDetailName;
    private ImageView imgCollapsingImage;
    private FragmentIntro fragmentIntro;
    private FragmentAmenity fragmentAmenity;
    private FragmentBrochure fragmentBrochure;
    private FragmentGallery fragmentGallery;
    private FragmentLayout fragmentLayout;
    private FragmentUpdate fragmentUpdate;
    private FragmentLocation fragmentLocation;
    private FragmentSpecification fragmentSpecification;
    private FragmentWalkthrough fragmentWalkthrough;
    private ImageButton fabBookASiteVisit;
    private AdapterProjectDetailPopUp adapterProjectDetailPopUp;
    /**
     * One item per section. They are kept as fields because the click listeners, createFragments
     * and setFragmentBasedOnRequest compare and reuse them by reference.
     */
    private PopUpItem popUpItem1,popUpItem2,popUpItem3,popUpItem4,popUpItem5,popUpItem6,popUpItem7,popUpItem8,popUpItem9;

    /**
     * The item whose fragment is currently in the container. Listeners compare against it by
     * identity to skip a redundant replace, and checkForHeighlight relies on it still holding the
     * old value when it runs.
     */
    private PopUpItem currentSelection;
    /**
     * Stays -1 until onCreate reads the extra, which falls back to FRAGMENT_INTRO_ID when absent.
     * The pop-up builder reads it to preset each item's selected flag.
     */
    private int mDefFragmentSelectionIndex = -1;




    /**
     * Static launch helper that puts both extras. It takes parameters, so it overloads rather than
     * hides the no-argument instance getIntent() called in onCreate.
     */
    public static Intent getIntent(Context context, String projectID, int selectedFragment) {
        Intent i = new Intent(context, ProjectDetailsActivity.class);
        i.putExtra(EXTRA_STRING_PROJECT_ID, projectID);
        i.putExtra(EXTRA_INT_FRAGMENT_ID, selectedFragment);
        return i;
    }

    /**
     * The header back area finishes straight away, without the open-panel check that onBackPressed
     * makes.
     */
    private void setBackButton() {
        RelativeLayout headerContainer=(RelativeLayout) container.findViewById(R.id.rlBack);
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void closeSliddingPanel() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void openSliddingPanel() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Uses the blue strip as the only drag handle and ties the content alpha to the slide offset.
     * For example, an offset of 0.5 halfway up gives alpha 0.5, and a fully expanded panel gives
     * 1.
     */
    private void setUpSliddingPanel() {
        LinearLayout divider = (LinearLayout)container.findViewById(R.id.llSlideUpBlueStrip);
        mLayout.setDragView(divider);
        // Starts fully transparent so nothing shows before the first slide callback reports an
        // offset.
        llSlideUpPannelContainerWithBlueStrip.setAlpha(0);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                llSlideUpPannelContainerWithBlueStrip.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Tapping the faded area collapses the panel
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSliddingPanel();
            }
        });
    }



    /**
     * Builds the section picker: it adjusts the container overlap, inflates the pop-up grid,
     * creates the nine items with their listeners and hands them to the adapter.
     */
    private void setUpProjectDetailTypePopUp() {

        // Makes the fragment container overlap the app bar by 60dp converted to pixels. If the
        // container's params or behavior are not of these types, or the behavior is null, the
        // exception is printed and setup continues.
        try {
            FrameLayout fragmentContainer=(FrameLayout) container.findViewById(R.id.fragmentContainer);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragmentContainer.getLayoutParams();
            AppBarLayout.ScrollingViewBehavior behavior = (AppBarLayout.ScrollingViewBehavior) params.getBehavior();
            int height = AndroidUtils.dpToPx(this,60);
            behavior.setOverlayTop(height);
        }
        catch (Exception e){
            e.printStackTrace();
        }



        final RelativeLayout projectPopUpContainer=(RelativeLayout) container.findViewById(R.id.rlProjectPopUpContainer);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the parent's layout params apply, then added exactly
        // once by the explicit addView below.
        View v = inflater.inflate(R.layout.project_detail_popup, projectPopUpContainer,false);
        RecyclerView rvPopMenu = (RecyclerView)v.findViewById(R.id.rvPopMenu);
        projectPopUpContainer.addView(v);





        // Three columns, so the nine items form three rows of three.
        rvPopMenu.setLayoutManager(new GridLayoutManager(this,3));
        adapterProjectDetailPopUp = new AdapterProjectDetailPopUp(this);
        rvPopMenu.setAdapter(adapterProjectDetailPopUp);

        rvPopMenu.addItemDecoration(new ItemDecorationAlbumColumns(
                getResources().getDimensionPixelSize(R.dimen.photos_list_spacing),
                getResources().getInteger(R.integer.photo_list_preview_columns)));

        // Final because every listener captures it to clear the other items' highlight. The
        // insertion order matches the section ids 0 to 8.
        final ArrayList<PopUpItem> popUpItems = new ArrayList<>();

        popUpItem1 = new PopUpItem();
        // Provisional value only; setFragmentBasedOnRequest overwrites it with the item matching
        // the requested id.
        currentSelection = popUpItem1;
        popUpItem1.text = "Introduction";
        popUpItem1.imageResource = R.drawable.svg_popup_intro;
        // Exactly one item gets selected = true when the requested id is between 0 and 8, which
        // gives the grid its initial highlight.
        popUpItem1.selected = mDefFragmentSelectionIndex==FRAGMENT_INTRO_ID;
        // Every item listener follows the same steps: highlight and collapse, set FAB visibility,
        // replace the fragment only if the item changed, then record it. The FAB step runs even
        // when the same item is tapped again.
        popUpItem1.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem1, popUpItems);
                showFAB();
                // Unlike the other items, Introduction does not call hideImage. The intro fragment
                // is the one given the collapsing image view in createFragments.
                if(currentSelection!=popUpItem1){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Introduction");
                    replaceFragment(fragmentIntro);
                    currentSelection = popUpItem1;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem1);

        popUpItem2 = new PopUpItem();
        popUpItem2.text = "Location";
        popUpItem2.imageResource = R.drawable.svg_popup_location;
        popUpItem2.selected = mDefFragmentSelectionIndex==FRAGMENT_LOCATION_ID;
        // Location hides the booking button. This listener is also handed to the intro fragment as
        // its open-map action, so that path runs the same steps.
        popUpItem2.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem2, popUpItems);
                hideFAB();
                if(currentSelection!=popUpItem2){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Location");
                    replaceFragment(fragmentLocation);
                    hideImage();
                    currentSelection = popUpItem2;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem2);

        popUpItem3 = new PopUpItem();
        popUpItem3.text = "Highlights";
        popUpItem3.imageResource = R.drawable.svg_popup_highlights;
        popUpItem3.selected = mDefFragmentSelectionIndex==FRAGMENT_HIGHLIGHTS_ID;
        popUpItem3.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem3, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem3){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Highlights");
                    replaceFragment(fragmentSpecification);
                    hideImage();
                    currentSelection = popUpItem3;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem3);

        popUpItem4 = new PopUpItem();
        popUpItem4.text = "Amenities";
        popUpItem4.imageResource = R.drawable.svg_popup_amenities;
        popUpItem4.selected = mDefFragmentSelectionIndex==FRAGMENT_AMENITIES_ID;
        popUpItem4.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem4, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem4){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Amenities");
                    replaceFragment(fragmentAmenity);
                    hideImage();
                    currentSelection = popUpItem4;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem4);

        popUpItem5 = new PopUpItem();
        popUpItem5.text = "Layouts";
        popUpItem5.imageResource = R.drawable.svg_popup_layout;
        popUpItem5.selected = mDefFragmentSelectionIndex==FRAGMENT_LAYOUTS_ID;
        popUpItem5.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem5, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem5){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Layouts");
                    replaceFragment(fragmentLayout);
                    hideImage();
                    currentSelection = popUpItem5;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem5);

        popUpItem6 = new PopUpItem();
        popUpItem6.text = "Gallery";
        popUpItem6.imageResource = R.drawable.svg_popup_gallery;
        popUpItem6.selected = mDefFragmentSelectionIndex==FRAGMENT_GALLERY_ID;
        popUpItem6.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem6, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem6){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Gallery");
                    replaceFragment(fragmentGallery);
                    hideImage();
                    currentSelection = popUpItem6;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem6);

        popUpItem7 = new PopUpItem();
        popUpItem7.text = "Site Progress";
        popUpItem7.imageResource = R.drawable.svg_popup_progress;
        popUpItem7.selected = mDefFragmentSelectionIndex==FRAGMENT_SITE_PROGRESS_ID;
        popUpItem7.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem7, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem7){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Site Progress");
                    replaceFragment(fragmentUpdate);
                    hideImage();
                    currentSelection = popUpItem7;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem7);

        popUpItem8 = new PopUpItem();
        popUpItem8.text = "Brochure";
        popUpItem8.imageResource = R.drawable.svg_popup_brochure;
        popUpItem8.selected = mDefFragmentSelectionIndex==FRAGMENT_BROCHURE_ID;
        // Brochure is the other section that hides the booking button.
        popUpItem8.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem8, popUpItems);
                hideFAB();
                if(currentSelection!=popUpItem8){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Brochure");
                    replaceFragment(fragmentBrochure);
                    hideImage();
                    currentSelection = popUpItem8;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem8);

        popUpItem9 = new PopUpItem();
        popUpItem9.text = "Walkthrough";
        popUpItem9.imageResource = R.drawable.svg_popup_walkthrough;
        popUpItem9.selected = mDefFragmentSelectionIndex==FRAGMENT_WALK_THROUGH_ID;
        popUpItem9.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForHeighlight(popUpItem9, popUpItems);
                showFAB();
                if(currentSelection!=popUpItem9){
                    AndroidUtils.fabricProjectDetailLog("Project Detail", "ProjectDetail", "Walkthrough");
                    replaceFragment(fragmentWalkthrough);
                    hideImage();
                    currentSelection = popUpItem9;
                }
                evaluateNoConnectionView();
            }
        };
        popUpItems.add(popUpItem9);





        // The adapter gets the full list, and notifyDataSetChanged then draws all nine cells with
        // their preset highlight.
        adapterProjectDetailPopUp.setData(popUpItems);

        adapterProjectDetailPopUp.notifyDataSetChanged();

        final TypedValue value = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
            TypedValue.complexToDimensionPixelSize(value.data, this.getResources().getDisplayMetrics());

    }

    /**
     * Collapses the panel and moves the highlight. It must run before the caller updates
     * currentSelection, or the comparison would always match and skip the loop. For example, with
     * currentSelection at Introduction, tapping Gallery sets only popUpItem6.selected to true.
     * Tapping the current item leaves the flags as they are but still refreshes the grid.
     */
    private void checkForHeighlight(PopUpItem highlightPopUp, ArrayList<PopUpItem> popUpItems) {
        closeSliddingPanel();

        if(currentSelection!=highlightPopUp){
            for (PopUpItem popUpItem : popUpItems) {
                popUpItem.selected=popUpItem==highlightPopUp;
            }
        }

        adapterProjectDetailPopUp.notifyDataSetChanged();
    }


    /**
     * Swaps whatever is in the container for the given fragment. The same instances from
     * createFragments are reused on every switch, and commit schedules the change rather than
     * running it immediately.
     */
    protected void replaceFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Order matters here: the views must be found before the panel and popup setup, the pop-up
     * before createFragments (which reads popUpItem2's listener), and createFragments before
     * setFragmentBasedOnRequest (which places those fragments).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_project_details);

        // Looked up before the intent check because setUpFloatingActionButton and the show/hide
        // helpers all use it.
        fabBookASiteVisit=(ImageButton)findViewById(R.id.fabBookASiteVisit);
        Intent intent = getIntent();
        if (intent != null) {
            mProjectId = intent.getStringExtra(EXTRA_STRING_PROJECT_ID);
            // A missing extra means the Introduction section.
            mDefFragmentSelectionIndex = intent.getIntExtra(EXTRA_INT_FRAGMENT_ID,FRAGMENT_INTRO_ID);
            rlProgressbar=(RelativeLayout)container.findViewById(R.id.rlProgressbar);
            mLayout=(SlidingUpPanelLayout)container.findViewById(R.id.sliding_layout);
            llSlideUpPannelContainerWithBlueStrip=(LinearLayout)container.findViewById(R.id.llSlideUpPannelContainerWithBlueStrip);
            final int sdk = android.os.Build.VERSION.SDK_INT;
            setUpSliddingPanel();
            setBackButton();
            tvProjectDetailName=(TextView)container.findViewById(R.id.tvProjectDetailName);
            // Tapping the project title is a second way to open the section panel, besides
            // dragging the strip.
            AndroidUtils.setOnClickListener(tvProjectDetailName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSliddingPanel();
                }
            });

            setUpProjectDetailTypePopUp();



            RelativeLayout imgDrawerLogo = (RelativeLayout)container.findViewById(R.id.imgDrawerLogo);
            setUpDrawerButton(imgDrawerLogo);



            imgCollapsingImage=(ImageView)container.findViewById(R.id.imgcollapsingImage);

            // The content scrim colors the collapsing toolbar once it collapses. Any failure
            // finding or styling it is printed and skipped.
            try {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) container.findViewById(R.id.collapsingToolbar);

                collapsingToolbarLayout.setContentScrim(getResources().getDrawable(R.color.app_theme));
            }
            catch (Exception e){
                e.printStackTrace();
            }

            createFragments();
            setFragmentBasedOnRequest();
            setUpFloatingActionButton();
        }
    }


    /**
     * One dialog is built here and reused for every tap. Each show hands the dialog and the
     * project id to the same handler, so the booking form always refers to this activity's
     * project.
     */
    private void setUpFloatingActionButton() {

        final Dialog bookSiteDialog = new Dialog(this,R.style.book_site_popup);
        bookSiteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bookSiteDialog.setContentView(R.layout.book_a_site_visit);


        final PopUpBookVisitHandler bookVisitHandler = new PopUpBookVisitHandler();
        try {
            // Clears the window background so only the layout's own shape shows. A failure is
            // ignored and the dialog keeps its default background.
            bookSiteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e){

        }
        // Closing the dialog cancels any requests still queued under the booking tag, so their
        // responses do not arrive for a dialog that is gone.
        bookSiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_PROJECT_SPECIFIC_POP_UP");

            }
        });
        fabBookASiteVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookSiteDialog.show();
                bookVisitHandler.evaluateUserInput(ProjectDetailsActivity.this, bookSiteDialog,mProjectId);
            }
        });
    }

    /**
     * Creates all nine fragments up front for mProjectId. Each gets the shared title view it
     * writes to and this activity as its listener, so progress callbacks land in the methods at
     * the end of this class.
     */
    private void createFragments() {

        fragmentIntro = FragmentIntro.getFragment(mProjectId);
        fragmentIntro.setTitleTextView(tvProjectDetailName);
        fragmentIntro.setCollapsingImageView(imgCollapsingImage);
        fragmentIntro.setListener(this);
        // The intro fragment's map action reuses the Location item listener, so it switches
        // sections exactly like tapping Location. This is why popUpItem2 must already exist.
        fragmentIntro.setOnClickToOpenMap(popUpItem2.onClickListener);

        fragmentSpecification = FragmentSpecification.getFragment(mProjectId);
        fragmentSpecification.setTitleTextView(tvProjectDetailName);
        fragmentSpecification.setListener(this);

        fragmentAmenity = FragmentAmenity.getFragment(mProjectId);
        fragmentAmenity.setTitleTextView(tvProjectDetailName);
        fragmentAmenity.setListener(this);

        fragmentLayout = FragmentLayout.getFragment(mProjectId);
        fragmentLayout.setTitleTextView(tvProjectDetailName);
        fragmentLayout.setListener(this);

        fragmentGallery = FragmentGallery.getFragment(mProjectId);
        fragmentGallery.setTitleTextView(tvProjectDetailName);
        fragmentGallery.setListener(this);

        fragmentUpdate = FragmentUpdate.getFragment(mProjectId);
        fragmentUpdate.setTitleTextView(tvProjectDetailName);
        fragmentUpdate.setListener(this);

        // Location is the only fragment given a second argument, marking that it is shown inside
        // project details.
        fragmentLocation = FragmentLocation.getFragment(mProjectId,FragmentLocation.LOCATION_PROJECT_DETAIL);
        fragmentLocation.setTitleTextView(tvProjectDetailName);
        fragmentLocation.setListener(this);

        fragmentBrochure = FragmentBrochure.getFragment(mProjectId);
        fragmentBrochure.setListener(this);
        fragmentBrochure.setTitleTextView(tvProjectDetailName);

        fragmentWalkthrough=FragmentWalkthrough.getFragment(mProjectId);
        fragmentWalkthrough.setListener(this);
        fragmentWalkthrough.setTitleTextView(tvProjectDetailName);
    }

    /**
     * Places the starting section and syncs currentSelection and the FAB with it, mirroring the
     * click listeners without logging or hideImage; the highlight already came from the selected
     * flags. For example, id 7 places the brochure fragment, points currentSelection at popUpItem8
     * and hides the FAB. The switch has no default, so any other id matches no case.
     */
    private void setFragmentBasedOnRequest() {
        switch (mDefFragmentSelectionIndex) {

            case FRAGMENT_INTRO_ID:
                replaceFragment(fragmentIntro);
                currentSelection = popUpItem1;
                showFAB();
                break;
            case FRAGMENT_LOCATION_ID:
                replaceFragment(fragmentLocation);
                currentSelection = popUpItem2;
                hideFAB();
                break;
            case FRAGMENT_HIGHLIGHTS_ID:
                replaceFragment(fragmentSpecification);
                currentSelection = popUpItem3;
                showFAB();
                break;
            case FRAGMENT_AMENITIES_ID:
                replaceFragment(fragmentAmenity);
                currentSelection = popUpItem4;
                showFAB();
                break;
            case FRAGMENT_LAYOUTS_ID:
                replaceFragment(fragmentLayout);
                currentSelection = popUpItem5;
                showFAB();
                break;
            case FRAGMENT_GALLERY_ID:
                replaceFragment(fragmentGallery);
                currentSelection = popUpItem6;
                showFAB();
                break;
            case FRAGMENT_SITE_PROGRESS_ID:
                replaceFragment(fragmentUpdate);
                currentSelection = popUpItem7;
                showFAB();
                break;
            case FRAGMENT_BROCHURE_ID:
                replaceFragment(fragmentBrochure);
                currentSelection = popUpItem8;
                hideFAB();
                break;
            case FRAGMENT_WALK_THROUGH_ID:
                replaceFragment(fragmentWalkthrough);
                currentSelection = popUpItem9;
                showFAB();
                break;
        }
    }


    /**
     * Public so the section fragments can remove the collapsing header image. It is also called by
     * every item listener except Introduction.
     */
    public void hideImage() {
        AndroidUtils.goneView(imgCollapsingImage);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels booking requests under the same tag as the dialog's dismiss listener, so responses
     * do not arrive after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkUtils.cancelPendingRequests("VOLLEY_TAG_REQUEST_URL_CONTACT_US_POST_PROJECT_SPECIFIC_POP_UP");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The first back press collapses an open panel, and only a back press with the panel closed
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(mLayout.isPanelOpen()){
            closeSliddingPanel();
        }
        else {
            finish();
        }
    }
    /**
     * Shows the progress overlay while a fragment loads. Finished, failure and success each hide
     * it, so hiding twice after one start is harmless.
     */
    public void onRequestStart() {
        AndroidUtils.showView(rlProgressbar);
    }

    public void onRequestFinished() {
        AndroidUtils.goneView(rlProgressbar);
    }

    public void onFailure() {
        AndroidUtils.goneView(rlProgressbar);

    }

    public void onSuccess() {
        AndroidUtils.goneView(rlProgressbar);

    }

    /**
     * Hides both the button and its text label. The label is looked up by id on each call instead
     * of being cached in a field.
     */
    private void hideFAB(){
        AndroidUtils.hideView(fabBookASiteVisit);
        AndroidUtils.hideView(findViewById(R.id.tvBookASiteVisit));
    }

    private void showFAB(){
        AndroidUtils.showView(fabBookASiteVisit);
        AndroidUtils.showView(findViewById(R.id.tvBookASiteVisit));
    }
}
