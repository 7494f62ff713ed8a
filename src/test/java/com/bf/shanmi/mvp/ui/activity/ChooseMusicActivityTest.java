/*
 * Runs the background-music picker against the backend. It waits for three tracks, checks the name
 * of the second track, taps the collect icon on row 0 and the select button on row 1, and checks
 * that the store recorded each action under user 10001. Each step waits on its own store map, so
 * collecting is confirmed before selecting starts.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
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
import java.util.Collections;

/** Background music for a recording: the picker lists tracks; collect one, then use another. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMusicActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void collectingAndUsingTracks() throws Exception {
        SeedLogin.alice(backend);
        ChooseMusicActivity activity = Robolectric.buildActivity(ChooseMusicActivity.class).setup().get();

        RecyclerView tracks = activity.findViewById(R.id.rv_musicList);
        // Both checks are needed. The item count can reach 3 before row 1 has a view holder, and
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        BackendRule.await(() -> tracks.getAdapter().getItemCount() == 3 && tracks.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Quiet Harbour", ((TextView) tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collect).performClick();
        // getOrDefault with an empty list keeps the condition from throwing while user 10001 has
        // no collected entry yet.
        BackendRule.await(() -> !backend.server().store().bgmCollected.getOrDefault("10001", Collections.emptyList()).isEmpty());
        assertEquals(Arrays.asList("70001"), backend.server().store().bgmCollected.get("10001"));

        tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_select).performClick();
        BackendRule.await(() -> backend.server().store().bgmUsed.containsKey("10001"));
        assertEquals(Arrays.asList("70002"), backend.server().store().bgmUsed.get("10001"));
        // Choosing a track is expected to close the picker, so isFinishing must be true once the
        // use is recorded.
        assertTrue(activity.isFinishing());
    }
}
