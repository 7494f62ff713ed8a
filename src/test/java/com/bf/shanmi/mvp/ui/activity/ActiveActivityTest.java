/*
 * Two tests of the events list. The first awaits holders for two rows and checks the status labels
 * of a running and an ended event. It then checks that clicking the first row starts
 * CommonWebViewActivity with the event's url and title extras. The second grows the backend's
 * event list to 22 by copying the first event, expects the first load to show 20 rows, and expects
 * a load-more to append the remaining 2.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Events: the list shows running and ended events; an event with a page opens it in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void browsingEvents() throws Exception {
        SeedLogin.alice(backend);
        ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // A holder at position 1 exists only once both rows are bound, so both status labels can
        // be read after this.
        BackendRule.await(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals("•进行中", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_status_tv)).getText().toString());
        assertEquals("•已结束", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_status_tv)).getText().toString());

        // The intent for the running event at position 0 is read from the shadow, so the web
        // screen itself is never built.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity/1.html", page.getStringExtra("url"));
        assertEquals("Dance challenge", page.getStringExtra("title"));
    }

    @Test
    public void loadingMoreKeepsTheFirstPage() throws Exception {
        SeedLogin.alice(backend);
        // Ids 3 to 22 give 20 copies on top of the two seeded events, 22 in all, so a first page
        // of 20 leaves exactly 2 for the next load.
        for (int i = 3; i <= 22; i++) {
            // deepCopy keeps each added JsonObject separate from the first event, so setting the
            // id on a copy does not rename the original.
            JsonObject a = backend.server().store().activities.get(0).deepCopy();
            a.addProperty("id", "" + i);
            backend.server().store().activities.add(a);
        }
        ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 20);

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoLoadMore();
        BackendRule.await(() -> list.getAdapter().getItemCount() == 22);
    }
}
