/*
 * Signs up for an activity opened from a banner. The apply helper opens ActivityActivity with
 * activityId "1" and clicks its main area. The first sign-up finishes the screen; a second one on
 * a new instance must show the already-signed-up toast and leave the screen open.
 */
package com.bf.shanmi.mvp.activity.main;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Kotlin screens: sign up for the banner's activity; a second sign-up is refused. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityActivity apply() {
        // The activity id is passed as the string "1" in the "activityId" extra.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), ActivityActivity.class).putExtra("activityId", "1");
        ActivityActivity activity = Robolectric.buildActivity(ActivityActivity.class, banner).setup().get();
        // The click on ll_main sends the sign-up; the helper does not wait for the answer.
        activity.findViewById(R.id.ll_main).performClick();
        return activity;
    }

    @Test
    public void appliesOnce() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        ActivityActivity first = apply();
        // The first screen must finish before the second sign-up, so the server has recorded the
        // first one by then.
        BackendRule.await(first::isFinishing);

        ActivityActivity again = apply();
        BackendRule.await(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen must stay open, unlike a successful sign-up, which finishes.
        assertFalse(again.isFinishing());
    }
}
