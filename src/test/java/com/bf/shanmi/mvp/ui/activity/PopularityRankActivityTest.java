/*
 * Logs in as Alice, adds three likes to video 20002 in the fake backend's store, opens the ranking
 * screen and checks the podium's names, the champion's like count and the third place's ID label.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Popularity ranking: the three most liked public videos stand on the podium, in order of their likes. */
@RunWith(RobolectricTestRunner.class)
public class PopularityRankActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads a view's text as a plain String; the cast throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(PopularityRankActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void podiumFollowsLikes() throws Exception {
        SeedLogin.alice(backend);
        // The champion assertions below expect this video to top the podium with exactly the three
        // likes added here.
        backend.server().store().videos.get("20002").likes.addAll(java.util.Arrays.asList("10001", "10003", "10004"));
        PopularityRankActivity activity = Robolectric.buildActivity(PopularityRankActivity.class).setup().get();
        // The ranking arrives asynchronously, and an empty champion name means it is not bound
        // yet, so every assertion below waits on it.
        BackendRule.await(() -> !text(activity, R.id.champion_name_tv).isEmpty());

        assertEquals("Bob", text(activity, R.id.champion_name_tv));
        assertEquals("3", text(activity, R.id.number_champion_tv));
        assertEquals("Carol", text(activity, R.id.runner_up_name_tv));
        assertEquals("Alice", text(activity, R.id.third_name_tv));
        // The ID label carries a full-width colon before the number.
        assertEquals("ID：8800001", text(activity, R.id.third_id_tv));
    }
}
