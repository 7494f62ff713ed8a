/*
 * Covers video comments on the player and on the my-comments screen. The helper
 * openTheCollectedVideo puts video 20002 into the collection of user 10001, opens the collection
 * list, taps the first tile, and starts the player with the intent that tap produced. The tests
 * then post a comment through the comment popup, read it back from the store, from the popup list
 * and from CommentActivity. They also remove the video before opening its comments, and pull to
 * refresh after a new comment is added to the store directly. Store fields such as comments,
 * videos and collections are changed in place, so a test's setup is visible to the backend right
 * away.
 */
package com.bf.shanmi.mvp.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.video.CollectionListActivity;
import com.bf.shanmi.mvp.activity.video.VideoActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Kotlin screens: comment on a video from its player, then find it under my comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void commentOnAVideoAndSeeItInMyComments() throws Exception {
        Store store = backend.server().store();
        VideoActivity player = openTheCollectedVideo(store);

        player.findViewById(R.id.ivMessage).performClick();
        // The comment popup is the latest PopupWindow on the application shadow, and its content
        // view holds both the input and the list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etComment)).setText("Looks tasty");
        long now = SystemClock.uptimeMillis();
        // Send is triggered with a single ACTION_DOWN touch event, not performClick; no ACTION_UP
        // follows.
        popup.findViewById(R.id.tvSend).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Posting is confirmed from the store itself: some comment must carry the typed text.
        BackendRule.await(() -> store.comments.values().stream().anyMatch(c -> "Looks tasty".equals(c.content)));
        // Exactly one comment by 10001 on 20002 must exist, so a send that posted twice fails
        // here.
        assertEquals(1, store.comments.values().stream().filter(c -> "20002".equals(c.videoId) && "10001".equals(c.userId)).count());
        RecyclerView comments = ((PullLoadMoreRecyclerView) popup.findViewById(R.id.rcComment)).getRecyclerView();
        BackendRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // A row holder for position 0 is created and bound by hand, so the text drawn in the row
        // can be read directly.
        RecyclerView.ViewHolder shown = comments.getAdapter().createViewHolder(comments, comments.getAdapter().getItemViewType(0));
        comments.getAdapter().bindViewHolder(shown, 0);
        assertEquals("Looks tasty", ((TextView) shown.itemView.findViewById(R.id.tvMessage)).getText().toString());

        CommentActivity mine = Robolectric.buildActivity(CommentActivity.class).setup().get();
        // CommentActivity loads the signed-in user's comments on opening; position 0 is expected
        // to be the one just posted.
        BackendRule.await(() -> !mine.getAdapter().getList().isEmpty());
        assertEquals("Looks tasty", mine.getAdapter().getList().get(0).getVideoComment());
    }

    /** The comments of a video taken down meanwhile: the server refuses, and the popup stops its spinner. */
    @Test
    public void commentsOfAVideoTakenDownStopTheSpinner() throws Exception {
        Store store = backend.server().store();
        VideoActivity player = openTheCollectedVideo(store);

        // The video leaves the store after the player has opened but before the popup asks for its
        // comments.
        store.videos.remove("20002");
        player.findViewById(R.id.ivMessage).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup must show the server's refusal text before the spinner is checked.
        BackendRule.await(() -> BackendRule.says(popup, "视频不存在"));
        // Any work still posted on the main looper runs first, so the refresh state read next is
        // final.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((PullLoadMoreRecyclerView) popup.findViewById(R.id.rcComment)).getSwipeRefreshLayout().isRefreshing());
    }

    /** Pulling my comments down loads them again, so a comment made meanwhile shows on top. */
    @Test
    public void pullToRefreshShowsANewComment() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Store store = backend.server().store();
        // Comment 39001 is dated earlier than the 39002 added later, so ordering by time puts
        // 39002 on top.
        store.comments.put("39001", comment("39001", "First", 1700000600000L));
        CommentActivity mine = Robolectric.buildActivity(CommentActivity.class).setup().get();
        BackendRule.await(() -> mine.getAdapter().getList().size() == 1);

        store.comments.put("39002", comment("39002", "Second", 1700000700000L));
        ((PullLoadMoreRecyclerView) mine.findViewById(R.id.rcComment)).refresh();
        BackendRule.await(() -> mine.getAdapter().getList().size() == 2);
        // Position 0 holding "Second" shows both that the new comment arrived and that the newest
        // comment comes first.
        assertEquals("Second", mine.getAdapter().getList().get(0).getVideoComment());
    }

    /** Signs Alice in with 20002 in her collection and opens it from there in the player. */
    private VideoActivity openTheCollectedVideo(Store store) throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // The collection of 10001 becomes exactly {20002}, replacing whatever set was there
        // before.
        store.collections.put("10001", new LinkedHashSet<>(Arrays.asList("20002")));
        CollectionListActivity collected = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        BackendRule.await(() -> collected.getAdapter().getList().size() == 1);
        RecyclerView grid = ((PullLoadMoreRecyclerView) collected.findViewById(R.id.rcCollectionVideo)).getRecyclerView();
        // View type 0 is passed straight in, because the grid's first tile is taken to use that
        // type.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ivVideo).performClick();
        // The player is built from the intent the tile click started, so it opens at the same
        // video and position.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(collected).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a comment by user 10001 on video 20001 with the given id, text and creation time; the
     * caller puts it into the store under the same id.
     */
    private static Store.Comment comment(String id, String content, long time) {
        Store.Comment c = new Store.Comment();
        c.id = id;
        c.videoId = "20001";
        c.userId = "10001";
        c.content = content;
        c.createTime = time;
        return c;
    }
}
