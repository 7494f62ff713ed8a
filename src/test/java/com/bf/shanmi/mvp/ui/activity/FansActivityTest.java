/*
 * Opens the fans list of user 10001 after a phone login and compares it with the store. There are
 * two fans, the first already followed back and the second not, and tapping the second one's
 * button must add 10003 to the user's following set. The refresh test adds a new follower directly
 * in the store, pulls to refresh, and expects three rows and a new total. rows is called inside
 * each await, so every poll first moves the clock and lays the list out again.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** My fans list (from the Mine tab's fans counter): who follows me, and following one back. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static String button(View row) {
        // Reads the follow button label from a laid-out row view. The label tells a mutual follow
        // apart from a plain follow offer.
        return ((TextView) row.findViewById(R.id.follow_tv)).getText().toString();
    }

    /** Rows on screen once the list has been laid out (a frame needs the clock to move). */
    private static int rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // EXACTLY specs of 480 by 800 give the list a fixed size, and getChildCount then counts
        // the row views created by this layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    @Test
    public void fansAreListedAndOneIsFollowedBack() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("linkId", "10001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BackendRule.await(() -> rows(list) == 2);
        assertEquals("互相关注", button(list.getChildAt(0)));  // Bob
        assertEquals("+ 关注", button(list.getChildAt(1)));   // Carol

        list.getChildAt(1).findViewById(R.id.follow_tv).performClick();

        // The tap must reach the server: Carol's id 10003 has to appear in the following set of
        // 10001.
        BackendRule.await(() -> backend.server().store().user("10001").following.contains("10003"));
    }

    @Test
    public void refreshShowsTheNewFanTotal() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("linkId", "10001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TextView total = activity.findViewById(R.id.tv_fun_num);
        BackendRule.await(() -> rows(list) == 2);
        assertEquals("粉丝总数：2", total.getText().toString());

        // toggleFollow with 10004 first and 10001 second makes 10004 a new fan of 10001. This
        // changes only the store, so the screen can show it only after a refresh.
        backend.server().store().toggleFollow(backend.server().store().user("10004"), backend.server().store().user("10001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the first refresh ends
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();

        // Three rows and a total of 3 show that the refresh fetched both the list and the total
        // again.
        BackendRule.await(() -> rows(list) == 3);
        assertEquals("粉丝总数：3", total.getText().toString());
    }
}
