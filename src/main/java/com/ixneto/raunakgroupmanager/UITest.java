/*
 * Bare activity that only inflates the activity_uitest layout and has no behaviour of its own.
 */
package com.ixneto.raunakgroupmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UITest extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uitest);
    }
}
