/*
 * Checks the splash screen while signed out. Both location permissions are granted before the
 * activity starts, so the splash can locate the phone. The test then waits until the splash has
 * started another screen, reads the city kept on the App instance, and checks that the started
 * screen is MainActivity.
 */
package com.bf.shanmi.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bf.shanmi.App;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.mvp.activity.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kotlin screens: the splash locates the phone, keeps its city and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void splashKeepsThePhonesCityThenOpensHome() throws Exception {
        KtSession.signedOut(backend.server());
        // The permissions are granted before setup(), because the splash may check them as soon as
        // it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // peekNextStartedActivity leaves the intent in place, so the same intent can still be read
        // below with getNextStartedActivity.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The city must be kept by the time the home screen is started, so it is read before the
        // intent is examined.
        assertEquals("杭州", App.Companion.getAppInstance().getCity());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
