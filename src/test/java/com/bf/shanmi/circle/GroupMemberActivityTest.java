/*
 * Drives GroupMemberActivity for circle 40001 against the test backend and checks the outcome in
 * the backend's Store rather than on screen. Each test logs a user in, builds the activity with
 * the groupId extra, and advances the main looper 150 ms so the first load can post. It then
 * awaits at least two member rows. The first test ticks every row, presses tv_del_state, and
 * expects 10002 gone from the members map while 10001 stays. The second types into edit_search and
 * watches the row count fall to zero and come back to one.
 */
package com.bf.shanmi.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;

/** The owner sees the member list, searches it, ticks a member and removes him from the circle. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ownerRemovesAMember() throws Exception {
        SeedLogin.alice(backend);
        GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class,
                new Intent().putExtra("groupId", "40001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Advances the paused main looper by 150 ms of simulated time, so work posted while the
        // activity starts runs before the adapter is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        BackendRule.await(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue("the member list has room on the screen", list.getHeight() > 0);
        // The list is measured and laid out at 1080×1920 again before every click, since
        // findViewHolderForAdapterPosition only returns holders for rows the last layout placed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        activity.findViewById(R.id.tv_del_state).performClick();

        Store.Group g = backend.server().store().groups().get("40001");
        BackendRule.await(() -> activity.isFinishing());
        // Every row was clicked, 10001's too, yet only 10002 is expected to leave the circle once
        // the activity is finishing.
        assertFalse(g.members.containsKey("10002"));
        assertTrue(g.members.containsKey("10001"));
    }

    @Test
    public void shorterSearchBringsMembersBack() throws Exception {
        SeedLogin.alice(backend);
        GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class,
                new Intent().putExtra("groupId", "40001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        EditText search = activity.findViewById(R.id.edit_search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        BackendRule.await(() -> list.getAdapter().getItemCount() >= 2);
        search.setText("Bx"); // a typo finds no one
        BackendRule.await(() -> list.getAdapter().getItemCount() == 0);
        search.setText("B"); // deleting it finds Bob again
        // Awaits list.isShown() as well as the count, so the list must be visible again and not
        // just refilled.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1 && list.isShown());
    }
}
