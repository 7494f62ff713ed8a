/*
 * Signed in as user 10001, opens the single bounty list, waits for its two rows and lays them out.
 * It checks that the first row shows the first seeded video with its per-user sunshine text, and
 * that the second row shows the second video.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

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

/** Single bounty ranking: the seeded 米赏 videos, highest sunshine per rewarded user first. */
@RunWith(RobolectricTestRunner.class)
public class SingleBountyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ranksBySunshineEach() throws Exception {
        SeedLogin.alice(backend);
        SingleBountyActivity activity = Robolectric.buildActivity(SingleBountyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_unlock_video);
        // The rows load from the server, so the wait ends only once both are bound.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The layout call then sets the real
        // bounds, so the children exist for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Child 0 is the video with the highest per-user sunshine.
        assertEquals("Guitar on the roof", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The first row's sunshine text reads 50 for each rewarded user.
        assertEquals("每位应赏者50阳光值", ((TextView) list.getChildAt(0).findViewById(R.id.like_number_tv)).getText().toString());
        assertEquals("Morning tide", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
