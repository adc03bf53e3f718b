/*
 * Shows one award in full, taken from the intent rather than fetched again. getIntent stores the
 * ModelAward as a parcelable extra, and onCreate reads it back and binds its media, name, date and
 * description to the details layout.
 */
package com.ixneto.raunakgroupmanager.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;
import com.ixneto.raunakgroupmanager.network.ImageLoad;

public class ActivityAwardDetails extends DrawerActivity
{
    private static final String EXTRA_MODEL_AWARD = "EXTRA_MODEL_AWARD";

    public static Intent getIntent(Context context, ModelAward modelAward)
    {
        Intent intent = new Intent(context, ActivityAwardDetails.class);
        intent.putExtra(EXTRA_MODEL_AWARD, modelAward);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_details);

        RelativeLayout imgDrawerLogo= container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(imgDrawerLogo);
        RelativeLayout rlBack= container.findViewById(R.id.rlBack);
        // Back only finishes this activity, returning to whichever screen started it, such as the
        // award list.
        rlBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Intent intent = getIntent();
        if(intent != null)
        {
            // This screen relies on an intent built by getIntent, since the award is read under
            // EXTRA_MODEL_AWARD and its fields are used straight away.
            ModelAward modelAward = intent.getParcelableExtra(EXTRA_MODEL_AWARD);
            ImageView imgAward = container.findViewById(R.id.imgAward);
            TextView tvAwardName = container.findViewById(R.id.tvAwardName);
            TextView tvAwardDate = container.findViewById(R.id.tvAwardDate);
            TextView tvAwardDesc = container.findViewById(R.id.tvAwardDesc);

            ImageLoad.setImage(ActivityAwardDetails.this, modelAward.media, imgAward);
            AndroidUtils.setText(tvAwardName, modelAward.awardName);
            AndroidUtils.setText(tvAwardDate, modelAward.date);
            AndroidUtils.setText(tvAwardDesc, modelAward.awardDescription);
        }

    }
}
