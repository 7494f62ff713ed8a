/*
 * Marks two seeded videos as paid in the test backend's store, records who unlocked them, and
 * checks how the unlocked-videos screen ranks and shows them. The ranking comes from the unlock
 * sets seeded here. Each row shows either the unlocked or the locked overlay depending on whether
 * the logged-in user's own set holds that video.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;

import server.Store;

/** The unlocked-videos list ranks the paid videos by their unlocks; the ones I unlocked show clear, the others blurred. */
@RunWith(RobolectricTestRunner.class)
public class UnLockVideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void paidVideosByUnlocksShowWhichIUnlocked() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        // Only videos in lockedVideos count as paid and appear in the list, so 20002 and 20003 are
        // the two rows expected.
        store.lockedVideos.addAll(Arrays.asList("20002", "20003"));
        // Alice (10001) and user 10003 both unlocked 20002, giving it two unlocks against zero for
        // 20003, so 20002 ranks first.
        store.unlockedVideos.put("10001", new LinkedHashSet<>(Arrays.asList("20002")));
        store.unlockedVideos.put("10003", new LinkedHashSet<>(Arrays.asList("20002")));

        UnLockVideoActivity activity = Robolectric.buildActivity(UnLockVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_unlock_video);
        // The count alone is not enough, because the second view holder exists only after the list
        // has laid it out.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Noodles at midnight", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // The unlock count appears as 2 with its suffix, matching the two users seeded.
        assertEquals("2人探索", ((TextView) first.findViewById(R.id.tv_unlock_num)).getText().toString());
        // Alice unlocked this video herself, so its unlocked overlay is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_unlock).getVisibility());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Guitar on the roof", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        // Alice hasn't unlocked 20003, so its row shows the locked overlay instead.
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_lock).getVisibility());
    }
}
