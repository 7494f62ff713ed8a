/*
 * Logs the seeded user in against the test backend, opens the total-bounty screen and checks the
 * order of its rows and the bounty label on the top one. The backend rule supplies the server for
 * the screen's requests. The wait for both items has to come before measure and layout, because
 * the list has no child rows to read until its adapter holds the data.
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

/** Total bounty ranking: the seeded 米赏 videos, biggest whole bounty (each × users) first. */
@RunWith(RobolectricTestRunner.class)
public class TotalBountyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ranksByWholeBounty() throws Exception {
        SeedLogin.alice(backend);
        TotalBountyActivity activity = Robolectric.buildActivity(TotalBountyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_unlock_video);
        // The list is filled by an asynchronous response, so the test polls until the adapter
        // reports both seeded videos.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        // Zero specs measure the list unconstrained; the following layout gives it a 1080 by 1920
        // frame, so getChildAt returns bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Morning tide", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // The top row's label carries its whole bounty of 1000, which is why it is ranked first.
        assertEquals("米赏总额1000阳光值", ((TextView) list.getChildAt(0).findViewById(R.id.like_number_tv)).getText().toString());
        assertEquals("Guitar on the roof", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
