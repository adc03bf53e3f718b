/*
 * Requests runtime permissions on behalf of another activity. The static helper runs in the
 * caller, keeps only the permissions not yet granted and, if any remain, starts this activity for
 * a result with request code 10001. This activity asks the system for them and, whatever the user
 * answers, returns RESULT_OK and finishes. ActivitySplash treats a 10001 result as the signal to
 * continue.
 */
package com.ixneto.raunakgroupmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ixneto.raunakgroupmanager.common.Utils;

import java.util.ArrayList;

public class ActivityPermission extends AppCompatActivity {
    /**
     * Code for the system permission request, separate from the 10001 the caller uses to wait for
     * this activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    private static final String EXTRA_PERMISSION_LIST = "EXTRA_PERMISSION_LIST";

    private static final String TAG = ActivityPermission.class.getName();


    /**
     * Returns true only when this activity was started; it returns false below Android M, for a
     * null or empty list, or when every permission is already granted, in which case the caller
     * must carry on itself. Example: two permissions with one granted puts a one-element list in
     * the extra and returns true.
     */
    public static boolean checkPermissionsAndStartActivityIfNeeded(Activity activity, ArrayList<String> arrPermissionToGrant) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (arrPermissionToGrant != null && arrPermissionToGrant.size() > 0) {

            ArrayList<String> permissionToBeGranted = new ArrayList<>();

            for (String permission : arrPermissionToGrant) {
                int checkSelfPermission = activity.checkSelfPermission(permission);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionToBeGranted.add(permission);
                }
            }

            if (!permissionToBeGranted.isEmpty()) {
                Intent intent = new Intent(activity, ActivityPermission.class);
                intent.putStringArrayListExtra(EXTRA_PERMISSION_LIST, permissionToBeGranted);
                // 10001 must match the code ActivitySplash.onActivityResult checks.
                activity.startActivityForResult(intent, 10001);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        Intent intent = getIntent();

        if (intent != null) {

            ArrayList<String> permToGrant = intent.getStringArrayListExtra(EXTRA_PERMISSION_LIST);

            if (permToGrant != null && !EXTRA_PERMISSION_LIST.isEmpty()) {
                ActivityCompat.requestPermissions(this, Utils.convertToStringArray(permToGrant), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers empty result arrays
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first permission's result is logged.
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "");
        // RESULT_OK is returned whether or not anything was granted, so callers cannot learn the
        // outcome from it.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
