/*
 * Robolectric tests that open the old hub activity against the test backend, switch to the follow
 * tab by clicking the first child of R.id.sl's first child, and drive its SmartRefreshLayout by
 * hand. The first test reads the list adapter and a bound row after one pull. The second pages
 * through a larger seeded list, then posts the follow event and pauses and resumes the activity to
 * trigger a reload. Both locate the tab by scanning the activity's fragments for the first
 * IndexFollowFragment.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.ui.activity.NewIndexActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.time.Duration;

import server.Store;

/** The old hub's 关注 tab: tapped and pulled down, it lists the followed users' videos under "全部" and their count. */
@RunWith(RobolectricTestRunner.class)
public class IndexFollowFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pullDownListsTheFollowedUsersVideos() throws Exception {
        SeedLogin.alice(backend);
        NewIndexActivity activity = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sl)).getChildAt(0)).getChildAt(0).performClick(); // 关注
        // Runs the tab switch's queued work so the follow fragment and its view exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFollowFragment).findFirst().get();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).autoRefresh();

        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        // The seed gives the followed users exactly one video, so the list settles at one row.
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("20002", ((VideoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getVideoId());
        // A row is built and bound directly from the adapter, so its text can be read without
        // relying on the RecyclerView laying it out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Only a prefix of the formatted time is compared, so the later digits of the string are
        // not checked.
        assertTrue(((TextView) row.itemView.findViewById(R.id.item_time_tv)).getText().toString().startsWith("2023-11-1"));
        // The label is "全部" followed by the count, here the single row.
        assertEquals("全部1", ((TextView) tab.getView().findViewById(R.id.follow_count_tv)).getText().toString());
    }

    /** Back from following someone after paging further: page 1 is loaded again in place of the rows shown. */
    @Test
    public void reloadAfterAFollowReplacesThePagedRows() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        Store.Video followed = store.videos.get("20002");
        // Twenty more videos by the same user, ids 29001 to 29020, each 1000 ms older than the
        // seeded one (i = 3 gives createTime minus 3000). With the seeded video that makes 21, so
        // one page holds 20 rows and loading more adds the 21st.
        for (int i = 1; i <= 20; i++) {
            Store.Video v = new Store.Video();
            v.id = String.valueOf(29000 + i);
            v.userId = followed.userId;
            v.title = "Clip " + i;
            v.createTime = followed.createTime - i * 1000L;
            store.videos.put(v.id, v);
        }
        // The controller is kept so the activity can be paused and resumed later, which is what
        // drives the reload.
        ActivityController<NewIndexActivity> controller = Robolectric.buildActivity(NewIndexActivity.class).setup();
        NewIndexActivity activity = controller.get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sl)).getChildAt(0)).getChildAt(0).performClick(); // 关注
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFollowFragment).findFirst().get();
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refresh_layout);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        refresh.autoRefresh();
        // A full first page is 20 rows, even though 21 videos exist.
        BackendRule.await(() -> rows.getData().size() == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull settles
        // The second page adds the one remaining video.
        refresh.autoLoadMore();
        BackendRule.await(() -> rows.getData().size() == 21);

        // Posts an empty string under the tag "event_refresh_follow", the event a follow elsewhere
        // sends.
        EventBus.getDefault().post("", "event_refresh_follow");
        shadowOf(Looper.getMainLooper()).idle();
        // The reload runs on resume, so the event alone is not expected to change the list.
        controller.pause().resume();
        // The wait ends on any change from 21 rows. Exactly 20 then shows that page 1 replaced the
        // rows; an append would have given 41.
        BackendRule.await(() -> rows.getData().size() != 21);
        assertEquals(20, rows.getData().size());
    }
}
