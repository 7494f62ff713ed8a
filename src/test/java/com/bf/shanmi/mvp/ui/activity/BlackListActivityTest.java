/*
 * Checks the blacklist screen after user 10003 has been added to 10001's list in the store, before
 * the screen opens. rows forces a layout pass and counts the rows on screen. The test awaits one
 * row showing Carol with an unblock button and clicks it. It then awaits the button reading as
 * block while the store no longer holds the entry, clicks again and awaits the entry's return.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blacklist lists the users I blocked; its button lifts a block and puts it back. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Rows on screen once the list has been laid out (a frame needs the clock to move). */
    private static int rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    @Test
    public void unblockAndBlockAgainFromTheList() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        // The block is written straight into the store after login and before the screen is built,
        // so the first load already includes it.
        backend.server().store().blacklist("10001").add("10003");
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BackendRule.await(() -> rows(list) == 1);
        assertEquals("Carol", ((TextView) list.getChildAt(0).findViewById(R.id.item_nick_tv)).getText().toString());
        TextView button = list.getChildAt(0).findViewById(R.id.follow_tv);
        assertEquals("解除拉黑", button.getText().toString());

        button.performClick();
        // After unblocking, the row stays in the list and only its button text changes, so the
        // count must still be 1.
        BackendRule.await(() -> rows(list) == 1 && "拉黑".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.follow_tv)).getText()));
        assertFalse(backend.server().store().blacklist("10001").contains("10003"));

        // The button is fetched again from the current first child instead of reusing the earlier
        // reference.
        list.getChildAt(0).findViewById(R.id.follow_tv).performClick();
        BackendRule.await(() -> backend.server().store().blacklist("10001").contains("10003"));
    }
}
