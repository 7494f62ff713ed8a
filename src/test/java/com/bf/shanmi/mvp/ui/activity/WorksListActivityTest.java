/*
 * Robolectric tests of the user's works grid, run against the backend rule's server. The first
 * test logs in, waits for the single video tile, and long-presses it by sending a down event,
 * advancing the clock one second and then sending an up event. That opens a confirm dialog, and
 * confirming removes the video from the store. A plain click on the same tile starts the detail
 * screen. The second test seeds a red packet on video 20001 and expects the tile's heat icon to
 * show.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** My works: the grid shows my videos; a long press asks, and confirm deletes one; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class WorksListActivityTest {

    /**
     * Each test gets a fresh backend whose store holds 18 videos, one of them this user's 20001.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsMyWorksAndDeletesOne() throws Exception {
        // Logs in with this phone number and password; the account owns video 20001, the only tile
        // in the grid.
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        WorksListActivity activity = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);

        // Each round advances the main looper 200 ms so that posted and delayed work runs; the
        // wait ends once the adapter has one item and the grid has laid out its child.
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1;
        });
        View tile = grid.getChildAt(0).findViewById(R.id.rootLayout);
        assertNotNull(tile.findViewById(R.id.imageView)); // the cover is in the tile a tap opens
        long down = SystemClock.uptimeMillis(); // a long press: the finger lifts after a second
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger is held down for a full second of looper time, so the long-press callback
        // fires before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the confirm dialog finish showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity()); // the lift is no tap
        // A separate plain click on the tile starts the detail screen.
        tile.performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The confirm dialog is still showing, so confirming deletes the video.
        confirm.findViewById(R.id.dialog_positive_bt).performClick();

        // Once the grid is empty, the store no longer has 20001 and 18 videos become 17.
        BackendRule.await(() -> grid.getAdapter().getItemCount() == 0);
        assertFalse(backend.server().store().videos.containsKey("20001"));
        assertEquals(17, backend.server().store().videos.size());
    }

    @Test
    public void aRedPacketWithSunshineLeftShowsTheHeatIcon() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        Store.VideoRedPacket packet = new Store.VideoRedPacket(); // 10 put on 20001, 5 of it received
        packet.total = 10;
        packet.sun = 5;
        packet.count = 1;
        // The packet is keyed by the video id, so it belongs to the only tile in the grid.
        backend.server().store().videoRedPackets.put("20001", packet);
        WorksListActivity activity = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);

        // The tile's view must be laid out before its icon can be checked.
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return grid.getChildCount() == 1;
        });
        // With 5 of the 10 received, the tile should show the heat icon.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.ivHeat).getVisibility());
    }
}
