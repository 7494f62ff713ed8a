/*
 * Checks when the feedback screen's submit button is enabled and what it sends. Text alone does
 * not enable it, nor does a category with blank text; the two together do. After submit the screen
 * closes, and the first stored feedback entry carries the user id, the category and the text.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback: a category and some words are needed, then the advice reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheAdviceOnlyWithACategoryAndWords() throws Exception {
        SeedLogin.alice(backend);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText reason = activity.findViewById(R.id.et_adviceReason);
        reason.setText("视频加载太慢");
        assertFalse(activity.findViewById(R.id.bt_sure).isEnabled());
        activity.findViewById(R.id.cb_feed2).performClick();
        // The button stays disabled for text made only of spaces, even with a category ticked.
        reason.setText("   ");
        assertFalse(activity.findViewById(R.id.bt_sure).isEnabled());
        reason.setText("视频加载太慢");
        assertTrue(activity.findViewById(R.id.bt_sure).isEnabled());
        ((EditText) activity.findViewById(R.id.et_advicePhone)).setText("13800000001");
        // Runs pending main-thread work from the text changes before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.bt_sure).performClick();

        BackendRule.await(activity::isFinishing);
        JsonObject advice = backend.server().store().feedback.get(0);
        assertEquals("10001", advice.get("userId").getAsString());
        // The cb_feed2 box ticked above arrives as adviceType "1" in the stored request.
        assertEquals("1", advice.get("adviceType").getAsString());
        assertEquals("视频加载太慢", advice.get("reason").getAsString());
    }
}
