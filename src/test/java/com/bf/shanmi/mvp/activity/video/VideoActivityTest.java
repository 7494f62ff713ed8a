/*
 * Both tests reach the video player through a collection list holding only video 20003, then act
 * from the player. One picks the first category from a popup and expects the player to reload six
 * videos of that category, with the caption views showing the first one. The other opens the
 * author's page, follows them, and checks that the follow is recorded on both users in the store.
 */
package com.bf.shanmi.mvp.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.entity.VideoInfo;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.OtherUserActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

import server.Store;

/** Kotlin screens, from the player: pick a category; follow the author from their page. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Carol's video, played from my collection. */
    private VideoActivity play() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList("20003")));
        // The list fills from the backend, so the helper waits for its one row before touching the
        // grid.
        CollectionListActivity collected = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        BackendRule.await(() -> collected.getAdapter().getList().size() == 1);
        RecyclerView grid = ((PullLoadMoreRecyclerView) collected.findViewById(R.id.rcCollectionVideo)).getRecyclerView();
        // Creating and binding the first row by hand gives a real item view to tap without relying
        // on the grid's layout.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ivVideo).performClick();
        // The player is built from the exact intent the list started, so it receives whatever
        // extras the list put there.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(collected).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCategoryFromThePopupReloadsItsVideos() throws Exception {
        VideoActivity player = play();
        player.findViewById(R.id.tvKind).performClick();
        ViewGroup kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llHaveText);
        // Category rows arrive from the server, so the test waits for all three before tapping.
        BackendRule.await(() -> kinds.getChildCount() == 3);
        long now = SystemClock.uptimeMillis();
        // Index 0 is the first category; the loop below expects every reloaded video to carry
        // classification 1.
        kinds.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Six is the number of category-1 videos the seeded store is expected to hold.
        BackendRule.await(() -> player.getAdapter().getList().size() == 6);
        for (VideoInfo video : player.getAdapter().getList()) assertEquals(1, video.getVideoClassIfication());
        VideoInfo first = player.getAdapter().getList().get(0);
        // The name and caption views must follow the first item of the reloaded list.
        assertEquals(first.getUser().getNickName(), ((TextView) player.findViewById(R.id.tvName)).getText().toString());
        assertEquals(first.getIntroduction(), ((TextView) player.findViewById(R.id.tvContext)).getText().toString());
    }

    @Test
    public void followTheAuthorFromTheirPage() throws Exception {
        VideoActivity player = play();
        // The head tap starts the author's page, which is built from that intent.
        player.findViewById(R.id.ivHead).performClick();
        OtherUserActivity page = Robolectric.buildActivity(OtherUserActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.iv_guanzhu).performClick();
        BackendRule.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Store store = backend.server().store();
        // 10003 is Carol, the author of video 20003; the follow must show in my following set and
        // in her fans set.
        assertTrue(store.user("10001").following.contains("10003"));
        assertTrue(store.user("10003").fans.contains("10001"));
    }
}
