/*
 * Puts NearByFragment in as the whole content view when the activity first starts.
 */
package com.peltavik.gps.routefinderlocationtracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltavik.gps.routefinderlocationtracker.fragment.NearByFragment;

/**
 * The launcher: shows the nearby-places screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment itself, so replacing
        // it here would throw that restored instance away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, NearByFragment.newInstance())
                    .commit();
        }
    }
}
