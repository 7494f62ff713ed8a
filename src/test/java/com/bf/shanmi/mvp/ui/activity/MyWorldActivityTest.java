/*
 * Opens another user's page as Alice and checks what it loads from the BackendRule server. The
 * open helper logs in, starts MyWorldActivity with the user id in the intent, waits for the
 * nickname and advances the clock so the first tap is not dropped. One test toggles the follow
 * button and checks Alice's following set and the other user's fans; the other checks that the
 * page shows the user's works and an upcoming booked live.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;

/** Another user's page: profile, follow / unfollow, block, remark name. */
@RunWith(RobolectricTestRunner.class)
public class MyWorldActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MyWorldActivity open(String userId, String nickname) throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", userId).putExtra("type", 0)).setup().get();
        TextView nick = page.findViewById(R.id.tv_my_world_nick);
        // The nickname appearing shows the profile response has arrived, so later taps act on a
        // loaded page.
        BackendRule.await(() -> nickname.contentEquals(nick.getText()));
        // FastClickUtil keeps the last tap time (of the clock that restarts with each test) in a static
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return page;
    }

    @Test
    public void followAndUnfollowChangeBothUsersLists() throws Exception {
        TextView follow = open("10003", "Carol").findViewById(R.id.ivTopicDetailCommend);
        Store store = backend.server().store();
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The label turns to mutual follow, not plain followed, because Carol already follows
        // Alice in the seed.
        BackendRule.await(() -> "互关".contentEquals(follow.getText()));
        assertTrue(store.user("10001").following.contains("10003"));
        assertTrue(store.user("10003").fans.contains("10001"));

        // Another second on the main-looper clock keeps the second tap out of the fast-click
        // window of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        BackendRule.await(() -> "关注".contentEquals(follow.getText()));
        assertFalse(store.user("10001").following.contains("10003"));
        assertFalse(store.user("10003").fans.contains("10001"));
    }

    @Test
    public void pageShowsTheUsersWorksAndHisNextBookedLive() throws Exception {
        Store.Live booked = new Store.Live();
        booked.id = "60009";
        booked.userId = "10002";
        booked.liveType = "1";
        booked.liveName = "Sunday noodles";
        // 86400000 ms is 24 hours, so the live starts a day from now and counts as upcoming.
        booked.startTime = System.currentTimeMillis() + 86400000L;
        backend.server().store().lives.add(booked);
        MyWorldActivity page = open("10002", "Bob");
        BackendRule.await(() -> "Sunday noodles".contentEquals(((TextView) page.findViewById(R.id.tv_my_world_reservation)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_my_world_reservation).getVisibility());
        RecyclerView works = page.findViewById(R.id.rcv_work);
        BackendRule.await(() -> works.getAdapter().getItemCount() == 1);
        // Creates and binds the holder for position 0 through the adapter by hand, which fills an
        // itemView without measuring or laying out the list.
        RecyclerView.ViewHolder row = works.getAdapter().createViewHolder(works, works.getAdapter().getItemViewType(0));
        works.getAdapter().bindViewHolder(row, 0);
        assertEquals("Noodles at midnight", ((TextView) row.itemView.findViewById(R.id.tv_video_title)).getText().toString());
    }
}
