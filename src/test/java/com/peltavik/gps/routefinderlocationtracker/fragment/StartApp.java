/*
 * Prints the launched activity's title and the grid's types three to a line, matching the grid's 3
 * columns, so the start screen can be checked without a device.
 */
package com.peltavik.gps.routefinderlocationtracker.fragment;

import android.support.v7.widget.RecyclerView;

import com.peltavik.gps.routefinderlocationtracker.MainActivity;
import com.peltavik.gps.routefinderlocationtracker.R;
import com.peltavik.gps.routefinderlocationtracker.adapter.PlaceTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here: `mvn -q test -Dtest=StartApp` runs MainActivity under
 * Robolectric and prints its title and grid, row by row. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.place_type_recycler_view);
        PlaceTypeAdapter adapter = (PlaceTypeAdapter) grid.getAdapter();
        System.out.println(activity.getTitle());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // "%-16s" pads the first two types of a line to 16 columns, and i % 3 == 2 ends the
            // line, so i=0 and 1 are padded and i=2 ends with a newline. A type of 16 or more
            // characters touches the next one with no space.
            System.out.printf(i % 3 == 2 ? "%s%n" : "%-16s", adapter.getItem(i).getType());
        }
        // With 26 types, i=23 ends the last full line and i=24 and 25 are left without a newline,
        // which this call supplies.
        System.out.println();
    }
}
