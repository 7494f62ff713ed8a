/*
 * Opens CircleTrendsActivity for circle 40001, passed as a GroupExplainBean parsed from JSON that
 * holds only its id, and waits for the backend's two videos. The first row is then bound by hand
 * with the adapter's createViewHolder and bindViewHolder, since the list is never laid out here,
 * and its title and day text are checked.
 */
package com.bf.shanmi.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A circle's videos: what its members published, newest first, each with its day. */
@RunWith(RobolectricTestRunner.class)
public class CircleTrendsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheMembersVideosWithTheirDay() throws Exception {
        SeedLogin.alice(backend);
        // Only the id is filled in, and the screen is expected to load everything else from the
        // backend.
        GroupExplainBean circle = new Gson().fromJson("{\"id\":\"40001\"}", GroupExplainBean.class);
        Intent intent = new Intent().putExtra("groupExplainBean", circle);
        CircleTrendsActivity screen = Robolectric.buildActivity(CircleTrendsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2); // Alice's and Bob's

        // Asks for row 0's own view type so the matching row layout is inflated.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Noodles at midnight", ((TextView) row.itemView.findViewById(R.id.tv_video_title)).getText().toString());
        // The expected day is formatted in the default time zone from the timestamp the first
        // video is expected to carry, so the check holds in any zone.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000100000L));
        assertEquals(day, ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
    }
}
