package com.obvotor.gamecenter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.obvotor.ad.AdTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its Android host here; not part of the test suite. Run it with
 * mvn -q test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Robolectric.buildActivity(TestActivity.class).setup();
        Robolectric.buildActivity(AdTestActivity.class).setup();
        shadowOf(getMainLooper()).idle();
    }
}
