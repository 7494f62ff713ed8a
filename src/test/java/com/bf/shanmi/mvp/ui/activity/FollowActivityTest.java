/*
 * Stores a remark name for user 10002 in the remark map of user 10001, opens the follow list of
 * 10001, and checks that the single row shows the remark. The row is created and bound by hand
 * through the adapter, so the check does not depend on the list having been laid out.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;

/** My follow list shows a followed user under the remark name I gave him. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void followedUserShowsUnderHisRemarkName() throws Exception {
        SeedLogin.alice(backend);
        // The singleton map is copied into a LinkedHashMap because Collections.singletonMap cannot
        // be modified.
        backend.server().store().remarkNames.put("10001", new LinkedHashMap<>(Collections.singletonMap("10002", "Bobby")));
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("linkId", "10001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BackendRule.await(() -> {
            // The clock moves 200 ms on each poll, so delayed main-thread work can run before the
            // item count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter().getItemCount() == 1;
        });
        // createViewHolder and bindViewHolder give a bound row without a layout pass. The view
        // type comes from position 0, so the matching layout is inflated.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Bobby", ((TextView) row.itemView.findViewById(R.id.item_remark_tv)).getText().toString());
    }
}
