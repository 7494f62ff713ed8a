/*
 * Robolectric tests of the comment dialog on the full-screen player, with the backend rule's
 * server behind it. openTheComments starts the detail screen for Alice's video 20001 from a plain
 * host activity and taps the shown comment button. It returns that dialog's list, which holds
 * Bob's comment 30001 first and Alice's seeded 39002 second. The tests tap and long-press rows,
 * lay the list out by hand so that row views exist, and pick from the menu dialog that a long
 * press opens. The detail controller is kept in a field so that @After can destroy it.
 */
package com.bf.shanmi.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;
import com.bf.shanmi.mvp.ui.activity.VideoDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** On my video (20001) full screen: answer Bob's comment and delete the answer, then delete my own comment. */
@RunWith(RobolectricTestRunner.class)
public class IndexCommentDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by openTheComments; stays null if a test fails before the detail screen is built.
     */
    private ActivityController<VideoDetailActivity> detail;

    /** A player left open would take the next test's video list (a sticky event goes to every subscriber). */
    @After
    public void closePlayer() {
        if (detail != null) detail.destroy();
    }

    /**
     * Keeps the last shown dialog that is still showing and holds the view, so the newest match
     * wins.
     */
    private static Dialog shown(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    /**
     * Depth-first search for a view with this id that is shown, meaning it and its ancestors are
     * visible; the first one found in child order is returned.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Row views once the list has been laid out. */
    private static View row(RecyclerView list, int i) {
        // Idles 400 ms, then measures the list exactly at 480 by 1600 and lays it out, so that its
        // child views exist; getChildAt returns null if fewer rows fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    @Test
    public void replyToACommentAndDeleteMyOwn() throws Exception {
        Store store = backend.server().store();
        SeedLogin.alice(backend);
        seedMyOldComment(store);
        RecyclerView rows = openTheComments();
        // Two rows: Bob's 30001 and Alice's older 39002.
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 2);

        row(rows, 0).performClick(); // Bob's "Beautiful!"
        // The reply input is the shown dialog holding edt_msg.
        Dialog input = shown(R.id.edt_msg);
        ((EditText) input.findViewById(R.id.edt_msg)).setText("Thank you");
        input.findViewById(R.id.btn_send).performClick();
        // The reply is stored in commentReplies, not in comments.
        BackendRule.await(() -> store.commentReplies.size() == 1);
        Store.CommentReply reply = store.commentReplies.values().iterator().next();
        // The reply belongs to Bob's comment 30001 and is addressed to Bob (10002).
        assertEquals("30001", reply.commentId);
        assertEquals("10002", reply.toUserId);
        assertEquals("Thank you", reply.content);
        BackendRule.await(() -> find(row(rows, 0), R.id.tv_text) != null); // the reply row, once its answer is in
        find(row(rows, 0), R.id.tv_text).performLongClick(); // the reply just sent carries its id
        // The long press opened a menu dialog with its own recycler_view, laid out the same way;
        // its second row is the delete item.
        row(shown(R.id.recycler_view).findViewById(R.id.recycler_view), 1).performClick(); // 删除
        // Deleting removes the reply from the store.
        BackendRule.await(() -> store.commentReplies.isEmpty());

        // Row 1 is Alice's own comment 39002.
        row(rows, 1).performLongClick();
        RecyclerView menu = shown(R.id.recycler_view).findViewById(R.id.recycler_view);
        row(menu, 1).performClick(); // 删除
        // The list drops to Bob's comment alone, and the store loses 39002.
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(store.comments.containsKey("39002"));
    }

    /** My comment deleted, then Bob's twelve replies expanded: the next ten come in and my comment stays gone. */
    @Test
    public void aDeletedCommentStaysGoneWhenMoreRepliesLoad() throws Exception {
        Store store = backend.server().store();
        SeedLogin.alice(backend);
        seedMyOldComment(store);
        // Ids run from "391"+10 = "39110" to "39121"; each createTime is 1 ms later, so the
        // replies keep a fixed order.
        for (int i = 0; i < 12; i++) { // the list brings the first ten
            Store.CommentReply r = new Store.CommentReply();
            r.id = "391" + (10 + i);
            r.commentId = "30001";
            r.userId = "10002";
            r.toUserId = "10002";
            r.content = "More " + i;
            r.createTime = 1700000600000L + i;
            store.commentReplies.put(r.id, r);
        }
        RecyclerView rows = openTheComments();
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 2);

        // Alice's own comment is deleted before any more replies load.
        row(rows, 1).performLongClick();
        row(shown(R.id.recycler_view).findViewById(R.id.recycler_view), 1).performClick(); // 删除
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 1);

        find(row(rows, 0), R.id.look_more_ll).performClick(); // shows the ten loaded
        find(row(rows, 0), R.id.look_more_ll).performClick(); // asks for the rest
        // Casting to the quick adapter gives access to the row beans and their reply lists.
        BaseQuickAdapter<VideoTextCommentBean, ?> adapter = (BaseQuickAdapter<VideoTextCommentBean, ?>) rows.getAdapter();
        // All twelve replies are in: the first ten plus the remaining two.
        BackendRule.await(() -> adapter.getItem(0).getReplyList().size() == 12);
        // Loading more replies did not bring back the deleted 39002; only Bob's 30001 is left.
        assertEquals(1, adapter.getItemCount());
        assertEquals("30001", adapter.getItem(0).getId());
    }

    /** Alice's own comment on 20001, older than Bob's 30001, so listed second. */
    private static void seedMyOldComment(Store store) {
        Store.Comment mine = new Store.Comment();
        mine.id = "39002";
        mine.videoId = "20001";
        mine.userId = "10001";
        mine.content = "Old words";
        mine.createTime = 1700000400000L;
        store.comments.put(mine.id, mine);
    }

    /** Opens 20001's detail screen, then its comment dialog, and returns the dialog's list. */
    private RecyclerView openTheComments() throws Exception {
        // Alice (10001) owns this video bean, which says there are 2 comments.
        BaseVideoBean video = new BaseVideoBean();
        video.setId("20001");
        video.setUserId("10001");
        video.setCommentNum("2");
        List<BaseVideoBean> list = new ArrayList<>();
        list.add(video);
        // A plain host activity whose started intent carries the detail screen's arguments.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtil.goVideoDetail(2, host, list, 1, 0, "", 0);
        // The controller is built from the intent the host started and kept for destroy in @After.
        detail = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        VideoDetailActivity activity = detail.get();
        // Waits until a shown comment button exists anywhere in the window's view tree.
        BackendRule.await(() -> find(activity.getWindow().getDecorView(), R.id.comment_ll) != null);
        find(activity.getWindow().getDecorView(), R.id.comment_ll).performClick();
        // The comment dialog is the shown one holding title_tv; its recyclerView is the comment
        // list.
        return shown(R.id.title_tv).findViewById(R.id.recyclerView);
    }
}
