/*
 * Creates MainActivity with no permissions granted and prints the next intent it started, or null
 * if none, to show which screen ends up in front.
 */
package com.pelvivio.zjb;

import static org.robolectric.Shadows.shadowOf;

import com.pelvivio.zjb.activiy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("In front: MainActivity, over it: " + shadowOf(activity).getNextStartedActivity());
    }
}
