/*
 * An activity whose only work on creation is to show the activity_main layout; it keeps no state
 * of its own.
 */
package com.lorrolin.socialnetwork;

import android.os.Bundle;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
