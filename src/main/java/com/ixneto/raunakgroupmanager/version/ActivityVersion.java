/*
 * Shows the app's version name with a button that closes the screen. onCreate asks the package
 * manager about this app's own package and writes "VERSION " followed by its versionName into the
 * text view.
 */
package com.ixneto.raunakgroupmanager.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;

public class ActivityVersion extends AppCompatActivity {

    TextView versionNameView;
    ImageView backButton;

    /**
     * Callers use this to start the screen without building the Intent themselves.
     */
    public static Intent getIntent(Context context){
        return new Intent(context, ActivityVersion.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        versionNameView = findViewById(R.id.tv_version_name);
        backButton = findViewById(R.id.fab_back);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AndroidUtils.setText(versionNameView, "VERSION " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
