/*
 * Shows the signed-in user's profile picture, joined name, an address pager and a document list,
 * all filled from one authenticated GET request. onCreate wires the views and adapters first and
 * only then starts the request, so onResponse always finds both adapters in place. onResponse
 * parses the body with DocumentParser, keeps the result in userDocuments and hands its document
 * and property lists to the two adapters. The share button later reads that same stored object.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.CircleImageView;
import com.ixneto.raunakgroupmanager.common.TextUtils;
import com.ixneto.raunakgroupmanager.config.ConfigData;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.login.userinfo.UserInformationManager;
import com.ixneto.raunakgroupmanager.network.IVolleyResponseListener;
import com.ixneto.raunakgroupmanager.network.ImageLoad;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

public class ActivityDocument extends DrawerActivity implements View.OnClickListener, IVolleyResponseListener {

    RelativeLayout progressBar;
    AddressPagerAdapter addressPagerAdapter;
    CircleImageView profileImage;
    TextView userName;
    RecyclerView documentsList;
    DocumentAdapter documentAdapter;
    public TabLayout tabLayout;
    ImageView shareButton;

    /**
     * Holds the parsed result of the last successful response. It stays null until then, which is
     * why onClick checks it before sharing.
     */
    UserDocuments userDocuments;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityDocument.class);
    }

    public ViewPager viewPager;

    /**
     * Joins first, middle and last names with ", ", skipping any part that TextUtils.isEmpty
     * reports as empty, so no leading or doubled separator appears. For example, first "A", empty
     * middle and last "C" give "A, C", and only a last name "C" gives "C".
     */
    private void updateUIComponents(UserDocuments data) {

        ImageLoad.setImage(this, data.getProfile_pic(), profileImage);

        String name = "";

        if (!TextUtils.isEmpty(data.getFirstName())) {
            name = data.getFirstName();
        }

        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(data.getMiddle_name())) {
                name = name + data.getMiddle_name();
            }
        } else {
            if (!TextUtils.isEmpty(data.getMiddle_name())) {
                name = name + ", " + data.getMiddle_name();
            }
        }

        if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(data.getLast_name())) {
                name = name + data.getLast_name();
            }
        } else {
            if (!TextUtils.isEmpty(data.getLast_name())) {
                name = name + ", " + data.getLast_name();
            }
        }

        AndroidUtils.setText(userName, name);

    }

    /**
     * Shares a name line and an address line for the first property only. The name here uses the
     * firstName field alone, unlike the joined name shown on screen, and the address parts are
     * concatenated without the emptiness checks used by the pager.
     */
    @Override
    public void onClick(View view) {

        // Before a successful response, or when the user has no properties, the tap does nothing;
        // this also guards get(0) below.
        if (userDocuments == null || userDocuments.getProperty().isEmpty()) {
            return;
        }
        Project projectObject = userDocuments.getProperty().get(0);

        String shareData = userDocuments.firstName + "\n";
        shareData += projectObject.getFlatName() + ", ";
        shareData += projectObject.getBuildingName() + ", ";
        shareData += projectObject.getCity() + ", ";
        shareData += projectObject.getState() + ", ";
        shareData += projectObject.getCountry();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
        startActivity(Intent.createChooser(sendIntent, "Share User Information using"));

    }

    /**
     * Views and adapters are created before the request is started, because the response callback
     * writes straight into documentAdapter and addressPagerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_document);
        setUpDrawerButton((RelativeLayout) container.findViewById(R.id.imgDrawerLogo));

        RelativeLayout backLayout = container.findViewById(R.id.rlBack);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        progressBar = container.findViewById(R.id.rlProgressBar);
        profileImage = container.findViewById(R.id.profile_image);
        shareButton = container.findViewById(R.id.share);
        userName = container.findViewById(R.id.user_name);

        documentsList = container.findViewById(R.id.rv_docs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        documentsList.setLayoutManager(linearLayoutManager);
        documentsList.setItemAnimator(new DefaultItemAnimator());
        documentAdapter = new DocumentAdapter(this);
        documentsList.setAdapter(documentAdapter);
        viewPager = findViewById(R.id.address_pager);
        addressPagerAdapter = new AddressPagerAdapter(this);
        viewPager.setAdapter(addressPagerAdapter);
        tabLayout = findViewById(R.id.pagerTab);
        tabLayout.setupWithViewPager(viewPager);

        shareButton.setOnClickListener(this);

        // The {user_id} placeholder in the configured URL is replaced with the current user's ID.
        String url = ConfigData.getURL("URL_GET_DOCUMENTS").replace("{user_id}", UserInformationManager.getInstance().getUserID());

        // Neither onResponse nor onErrorResponse checks the tag, since this screen sends only this
        // one request.
        NetworkUtils.startStringGetRequestAuth(url, "VOLLEY_TAG_URL_GET_DOCUMENTS", this);

    }

    /**
     * On failure the lists stay empty and the progress overlay is hidden, so the screen is not
     * left loading.
     */
    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        AndroidUtils.showToast(this, "Something went wrong");
        AndroidUtils.goneView(progressBar);
    }

    @Override
    public void onResponse(String response, String tag) {

        // The same body is read twice: here for the success flag and message, and again by
        // DocumentParser for the payload.
        NetworkPostResponse networkPostResponse = AndroidUtils.processAndReturnNetworkResponse(response);

        if (networkPostResponse.success) {
            userDocuments = DocumentParser.parse(response);
            documentAdapter.setData(userDocuments.getDocuments());
            addressPagerAdapter.setData(userDocuments.getProperty());
            updateUIComponents(userDocuments);
        } else {
            AndroidUtils.showToast(this, networkPostResponse.message);
        }

        // Runs on both branches, so the overlay is hidden whether or not the server reported
        // success.
        AndroidUtils.goneView(progressBar);

    }
}
