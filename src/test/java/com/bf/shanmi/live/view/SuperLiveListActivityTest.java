/*
 * Opens alice's own reserved live from her live list and starts it. The test adds a live owned by
 * 10001 whose start time is 0, so its time has passed, opens the list, waits for its single row
 * and taps it to reach the mine detail screen. Once the detail's button reads "开启直播间" and the
 * looper has passed the tap delay, the tap leads to the push screen, and the live object in the
 * store is switched to type "0".
 */
package com.bf.shanmi.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** My reservations: open one of mine and start it when its time has come. */
@RunWith(RobolectricTestRunner.class)
public class SuperLiveListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static RecyclerView mineList(SuperLiveListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperLiveListMineFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void startMyReservedLive() throws Exception {
        SeedLogin.alice(backend);
        // The live belongs to alice (10001), so it shows on her mine list rather than as a
        // booking.
        Store.Live booked = new Store.Live();
        booked.id = "61001";
        booked.userId = "10001";
        booked.liveName = "Morning yoga";
        booked.cover = "http://127.0.0.1/img/yoga.jpg";
        booked.categoryId = "1";
        booked.liveType = "1";
        booked.chatroom = "room61001";
        // A start time of 0 ms since the epoch lies in the past, so the detail offers to start at
        // once.
        booked.startTime = 0; // its booked time has passed
        backend.server().store().lives.add(booked);

        SuperLiveListActivity list = Robolectric.buildActivity(SuperLiveListActivity.class).setup().get();
        // Only this live belongs to alice, so the mine list holds exactly one row.
        BackendRule.await(() -> mineList(list) != null && mineList(list).getAdapter() != null && mineList(list).getAdapter().getItemCount() == 1);
        // Layout is needed before the first row's view holder exists.
        RecyclerView rows = SuperLivePullActivityTest.laidOut(mineList(list));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRoot).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SuperLiveMineDetailActivity.class.getName(), open.getComponent().getClassName());

        SuperLiveMineDetailActivity detail = Robolectric.buildActivity(SuperLiveMineDetailActivity.class, open).setup().get();
        // The button is tapped only once it carries the start label "开启直播间".
        BackendRule.await(() -> "开启直播间".contentEquals(((android.widget.TextView) detail.findViewById(R.id.tvLiveStart)).getText()));
        // Moves the looper clock past the click delay before tapping start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        detail.findViewById(R.id.tvLiveStart).performClick();
        BackendRule.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SuperLivePushActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // booked is the same object the store holds, so its liveType changing from "1" to "0"
        // shows the server's update.
        assertEquals("0", booked.liveType);
    }
}
