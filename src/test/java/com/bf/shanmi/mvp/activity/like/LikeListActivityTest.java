/*
 * Covers the list of videos the signed-in user 10001 has liked. The tests change the like sets of
 * videos in the store directly, either before opening the list or between opening it and calling
 * refresh() on the pull-down list. They then read the adapter. At start 10001 likes only video
 * 20003, which is why a fresh list settles at one entry.
 */
package com.bf.shanmi.mvp.activity.like;

import static org.junit.Assert.assertEquals;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: the videos I liked (drawer ivLeftBottom / message hub). */
@RunWith(RobolectricTestRunner.class)
public class LikeListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheVideosILiked() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // 10001 is added to the likes of 20002 before the screen opens, so the first load already
        // returns both videos.
        backend.server().store().videos.get("20002").likes.add("10001");
        LikeListActivity activity = Robolectric.buildActivity(LikeListActivity.class).setup().get();

        // Position 0 is 20003 and position 1 is 20002. The video liked from the start comes first,
        // and the one added in this test comes second.
        BackendRule.await(() -> activity.getAdapter().getList().size() == 2);
        assertEquals("20003", activity.getAdapter().getList().get(0).getVideoId());
        assertEquals("20002", activity.getAdapter().getList().get(1).getVideoId());
    }

    /** Pulling the list down loads it again, so a video liked meanwhile shows. */
    @Test
    public void pullToRefreshShowsAVideoLikedMeanwhile() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        LikeListActivity activity = Robolectric.buildActivity(LikeListActivity.class).setup().get();
        BackendRule.await(() -> activity.getAdapter().getList().size() == 1);

        // The like is added after the first load, so only the reload started by refresh() can pick
        // it up.
        backend.server().store().videos.get("20002").likes.add("10001");
        ((PullLoadMoreRecyclerView) activity.findViewById(R.id.recycle)).refresh();
        BackendRule.await(() -> activity.getAdapter().getList().size() == 2);
        assertEquals("20002", activity.getAdapter().getList().get(1).getVideoId());
    }

    /** A pull after the last like is taken back finds no liked video: it stops its spinner and empties the list. */
    @Test
    public void pullAfterTheLastUnlikeEmptiesTheList() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        LikeListActivity activity = Robolectric.buildActivity(LikeListActivity.class).setup().get();
        BackendRule.await(() -> activity.getAdapter().getList().size() == 1);

        // Taking back the only like leaves 10001 with no liked video at all.
        backend.server().store().videos.get("20003").likes.remove("10001");
        PullLoadMoreRecyclerView list = activity.findViewById(R.id.recycle);
        list.refresh();
        // The wait is on the spinner stopping, not on a row count, because an empty answer changes
        // no count that could be waited on.
        BackendRule.await(() -> !list.getSwipeRefreshLayout().isRefreshing());
        // The list is emptied, not left with the stale 20003 from the first load.
        assertEquals(0, activity.getAdapter().getList().size());
    }
}
