/*
 * Screen that fetches the about-page JSON once in onCreate and fills its views when the response
 * arrives. onCreate binds a card pager, an image request builder and eight fixed achievement
 * slots, then starts an authenticated GET under a constant tag. onResponse parses the body with
 * ParseAboutData, turns pager sections into cards, loads the page HTML into a WebView and writes
 * counter sections into the slots. The success and error callbacks both hide the progress overlay.
 * onDestroy cancels the request by the same tag, so no callback lands after the screen is gone.
 */
package com.ixneto.raunakgroupmanager.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.about.aboutus_pager.AboutUsPagerModel;
import com.ixneto.raunakgroupmanager.about.aboutus_pager.CardItem;
import com.ixneto.raunakgroupmanager.about.aboutus_pager.CardPagerAdapter;
import com.ixneto.raunakgroupmanager.about.aboutus_pager.ShadowTransformer;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CustomTextView;
import com.ixneto.raunakgroupmanager.common.svg.GlideApp;
import com.ixneto.raunakgroupmanager.common.svg.SvgSoftwareLayerSetter;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class ActivityAbout extends DrawerActivity implements IVolleyResponseListener {
    /**
     * The request start and its cancellation in onDestroy share this tag, and both callbacks
     * receive it.
     */
    private static final String VOLLEY_TAG_REQUEST_URL_ABOUT_US = "VOLLEY_TAG_REQUEST_URL_ABOUT_US";
    private AppBarLayout mAppBar;
    private RelativeLayout rlProgressbar;
    private LinearLayout llAboutInfoContainer;
    private ImageView imgCollapsingImage;

    /**
     * Intent that starts this screen; it adds no extras.
     */
    public static Intent getIntent(Context context){
        return new Intent(context,ActivityAbout.class);
    }

    private ViewPager mViewPager;

    /**
     * Starts empty and gets one CardItem per pager section in onResponse.
     */
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Built once in onCreate and reused for every achievement image.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;
    private LayoutInflater layoutInflater;

    private LinearLayout llAchivementsContainer;
    /**
     * Eight number, name and image triples; onResponse fills slot i+1 from section index i for
     * indexes 0 to 7.
     */
    CustomTextView sectionTitle,achievementName1,achievementNumber1,achievementName2,achievementNumber2,achievementName3,
            achievementNumber3,achievementName4,achievementNumber4,achievementName5,achievementNumber5,achievementName6,achievementNumber6,achievementName7,achievementName8,
            achievementNumber7,achievementNumber8;
    ImageView achievementImage1,achievementImage2,achievementImage3,achievementImage4,achievementImage5,achievementImage6,achievementImage7,achievementImage8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up through container rather than through the activity itself.
        setMyContentView(R.layout.activity_about);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter is attached while it is still empty, so the pager shows no pages until
        // onResponse adds cards and attaches it again.
        mCardAdapter = new CardPagerAdapter(this);

        mViewPager.setAdapter(mCardAdapter);

        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Up to six pages on each side of the current one stay instantiated, so their CardViews
        // stay in the adapter's list.
        mViewPager.setOffscreenPageLimit(6);


        // Images decode to PictureDrawable through the app's GlideApp, with a cross-fade and the
        // SvgSoftwareLayerSetter listener.
        requestBuilder = GlideApp.with(this)
                .as(PictureDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())   // animate transition during image loading
                .listener(new SvgSoftwareLayerSetter());

        mAppBar = container.findViewById(R.id.appBar);
        rlProgressbar = container.findViewById(R.id.rlProgressbar);
        RelativeLayout imgDrawerLogo = container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);

        // The back button only finishes the activity.
        container.<RelativeLayout>findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sectionTitle = container.findViewById(R.id.tv_section_title);
        layoutInflater = LayoutInflater.from(this);

        llAboutInfoContainer = container.findViewById(R.id.llAboutInfoContainer);
        imgCollapsingImage = container.findViewById(R.id.imgcollapsingImage);

        achievementImage1 = container.<ImageView>findViewById(R.id.imgAchivement1);
        achievementNumber1 = container.<CustomTextView>findViewById(R.id.tvAchivementNum1);
        achievementName1 = container.<CustomTextView>findViewById(R.id.tvAchivementName1);

        achievementImage2 = container.<ImageView>findViewById(R.id.imgAchivement2);
        achievementNumber2 = container.<CustomTextView>findViewById(R.id.tvAchivementNum2);
        achievementName2 = container.<CustomTextView>findViewById(R.id.tvAchivementName2);

        achievementImage3 = container.<ImageView>findViewById(R.id.imgAchivement3);
        achievementNumber3 = container.<CustomTextView>findViewById(R.id.tvAchivementNum3);
        achievementName3 = container.<CustomTextView>findViewById(R.id.tvAchivementName3);

        achievementImage4 = container.<ImageView>findViewById(R.id.imgAchivement4);
        achievementNumber4 = container.<CustomTextView>findViewById(R.id.tvAchivementNum4);
        achievementName4 = container.<CustomTextView>findViewById(R.id.tvAchivementName4);

        achievementImage5 = container.<ImageView>findViewById(R.id.imgAchivement5);
        achievementNumber5 = container.<CustomTextView>findViewById(R.id.tvAchivementNum5);
        achievementName5 = container.<CustomTextView>findViewById(R.id.tvAchivementName5);

        achievementImage6 = container.<ImageView>findViewById(R.id.imgAchivement6);
        achievementNumber6 = container.<CustomTextView>findViewById(R.id.tvAchivementNum6);
        achievementName6 = container.<CustomTextView>findViewById(R.id.tvAchivementName6);

        achievementImage7 = container.<ImageView>findViewById(R.id.imgAchivement7);
        achievementNumber7 = container.<CustomTextView>findViewById(R.id.tvAchivementNum7);
        achievementName7 = container.<CustomTextView>findViewById(R.id.tvAchivementName7);

        achievementImage8 = container.<ImageView>findViewById(R.id.imgAchivement8);
        achievementNumber8 = container.<CustomTextView>findViewById(R.id.tvAchivementNum8);
        achievementName8 = container.<CustomTextView>findViewById(R.id.tvAchivementName8);


        // The URL comes from ConfigData under the URL_ABOUT_US key, and results come back to this
        // activity as the listener.
        NetworkUtils.startStringGetRequestAuth(ConfigData.getURL("URL_ABOUT_US"),VOLLEY_TAG_REQUEST_URL_ABOUT_US,
                this);

    }



    @Override
    public void onErrorResponse(VolleyError error,String tag) {
        AndroidUtils.goneView(rlProgressbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops the about request if it is still running when the activity is
        // destroyed, so its callbacks do not touch views afterwards.
        NetworkUtils.cancelPendingRequests(VOLLEY_TAG_REQUEST_URL_ABOUT_US);
    }

    @Override
    public void onResponse(String response,String tag) {

        // If the JSON helper yields null, ParseAboutData returns empty lists and nothing below
        // fills cards or slots.
        AboutData aboutData =ParseAboutData.parseAndGetData(AndroidUtils.createJsonObject(response));

        // Cards are appended in array order, so pager page i shows the i-th object entry of
        // page_sections2.
        for(int i=0; i<aboutData.pagerSections.size();i++){
            AboutUsPagerModel aboutUsPagerModel = aboutData.pagerSections.get(i);
            mCardAdapter.addCardItem(new CardItem(aboutUsPagerModel.getSection_name(),aboutUsPagerModel.getSection_description(),aboutUsPagerModel.getSection_image()));
        }

        // Setting the adapter again makes the pager re-read the item count, since addCardItem does
        // not notify it.
        mViewPager.setAdapter(mCardAdapter);

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        mCardShadowTransformer.enableScaling(true);

        //LOAD WEB VIEW WITH PAGE CONTENT
        AndroidUtils.showView(llAboutInfoContainer);
        // The info container and app bar become visible only here, once content is loaded.
        AndroidUtils.showView(mAppBar);

        WebView aboutContent = container.findViewById(R.id.tvInfoWeb);
        // The default font size of 12 applies to the page HTML unless the HTML's own styles
        // override it.
        aboutContent.getSettings().setDefaultFontSize(12);
        AndroidUtils.loadWebViewData(aboutContent,aboutData.pageContent);
        AndroidUtils.setText(sectionTitle,aboutData.pageSectionsTitle);


        // Slots are chosen by position in sections: indexes 0 to 7 fill slots 1 to 8, index 8
        // writes slot 1 again, and indexes 9 and above match no case and are ignored. For example,
        // nine sections leave slot 1 showing the ninth section.
        for(int i=0; i<aboutData.sections.size();i++){

            AboutData.CounterData counterData = aboutData.sections.get(i);
            Uri imageUrl = Uri.parse(counterData.sectionImage);
            switch (i){

                case 0:
                case 8:
                    requestBuilder.load(imageUrl).into(achievementImage1);
                    AndroidUtils.setText(achievementNumber1,counterData.sectionName);
                    AndroidUtils.setText(achievementName1,counterData.sectionDescription);
                    break;

                case 1:
                    requestBuilder.load(imageUrl).into(achievementImage2);
                    AndroidUtils.setText(achievementNumber2,counterData.sectionName);
                    AndroidUtils.setText(achievementName2,counterData.sectionDescription);
                    break;

                case 2:
                    requestBuilder.load(imageUrl).into(achievementImage3);
                    AndroidUtils.setText(achievementNumber3,counterData.sectionName);
                    AndroidUtils.setText(achievementName3,counterData.sectionDescription);
                    break;

                case 3:
                    requestBuilder.load(imageUrl).into(achievementImage4);
                    AndroidUtils.setText(achievementNumber4,counterData.sectionName);
                    AndroidUtils.setText(achievementName4,counterData.sectionDescription);
                    break;

                case 4:
                    requestBuilder.load(imageUrl).into(achievementImage5);
                    AndroidUtils.setText(achievementNumber5,counterData.sectionName);
                    AndroidUtils.setText(achievementName5,counterData.sectionDescription);
                    break;

                case 5:
                    requestBuilder.load(imageUrl).into(achievementImage6);
                    AndroidUtils.setText(achievementNumber6,counterData.sectionName);
                    AndroidUtils.setText(achievementName6,counterData.sectionDescription);
                    break;

                case 6:
                    requestBuilder.load(imageUrl).into(achievementImage7);
                    AndroidUtils.setText(achievementNumber7,counterData.sectionName);
                    AndroidUtils.setText(achievementName7,counterData.sectionDescription);
                    break;

                case 7:
                    requestBuilder.load(imageUrl).into(achievementImage8);
                    AndroidUtils.setText(achievementNumber8,counterData.sectionName);
                    AndroidUtils.setText(achievementName8,counterData.sectionDescription);
                    break;

            }

        }

        // The overlay is hidden only after all views are filled.
        AndroidUtils.goneView(rlProgressbar);
    }
}
