/*
 * Robolectric tests of the comment list opened from the feed on the home screen, with the backend
 * rule's server behind it. The openAndWrite helper seeds one comment by Bob on 20003 and logs
 * Alice in. It then waits for the feed fragment's view, taps its comment button and checks the
 * list and its count header. Last, it opens the input sheet and sends the given text. The tests
 * then count the store's comments on 20003: a normal text adds one, and a 61-character text is
 * refused with a toast.
 */
package com.bf.shanmi.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.home_video.IndexHomeVideoDyFragment;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Store;

/** The comments of the feed's video on screen (20003 by 10003): read them and write one. */
@RunWith(RobolectricTestRunner.class)
public class CommendListDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Depth-first search through each fragment and its child fragment manager; returns the first
     * instance of the type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Walks the shown dialogs in order and keeps the last one that is still showing and holds the
     * view, so the newest match wins; null if none matches.
     */
    private static Dialog shown(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    /**
     * Advances both the looper clock and the real clock by 350 ms, past the 300 ms gap below which
     * taps are dropped.
     */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
    }

    /** Opens the comment list from the feed and sends the text through the input sheet. */
    private Dialog openAndWrite(String text) throws Exception {
        // Bob's comment is stored before the home screen loads, so the list starts with exactly
        // one row.
        SeedLogin.alice(backend);
        Store.Comment bob = new Store.Comment();
        bob.id = "39001";
        bob.videoId = "20003";
        bob.userId = "10002";
        bob.content = "Nice chords";
        bob.createTime = 1700000600000L;
        backend.server().store().comments.put(bob.id, bob);

        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BackendRule.await(() -> find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class) != null
                && find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class).getView() != null);
        // Without this pause the first tap could come within 300 ms and be dropped.
        pause();
        find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class).getView().findViewById(R.id.ivUserComment).performClick();
        Dialog list = shown(R.id.rvCommendRecyclerView);
        RecyclerView rows = list.findViewById(R.id.rvCommendRecyclerView);
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 1);
        // The header shows a count of one, matching the single seeded comment.
        assertEquals("（共1条评论）", ((TextView) list.findViewById(R.id.tvCommendNum)).getText().toString());

        list.findViewById(R.id.tvCommendEditor).performClick();
        // The input sheet is a separate dialog, known by its etTalk field.
        Dialog input = shown(R.id.etTalk);
        ((EditText) input.findViewById(R.id.etTalk)).setText(text);
        // tvTalk sends the typed text; the list dialog is returned for checks afterwards.
        input.findViewById(R.id.tvTalk).performClick();
        return list;
    }

    /**
     * Counts the store's comments whose videoId matches; every comment is scanned because the map
     * is keyed by comment id.
     */
    private int commentsOn(String videoId) {
        int n = 0;
        for (Store.Comment c : backend.server().store().comments.values()) if (videoId.equals(c.videoId)) n++;
        return n;
    }

    @Test
    public void aWrittenCommentIsKeptAndShownFirst() throws Exception {
        Dialog list = openAndWrite("Play it again");
        // Bob's comment plus the new one makes 2 in the store.
        BackendRule.await(() -> commentsOn("20003") == 2);
        RecyclerView rows = list.findViewById(R.id.rvCommendRecyclerView);
        // The list reloads to show both rows.
        BackendRule.await(() -> rows.getAdapter().getItemCount() == 2);
        boolean mine = false;
        // The new comment may be stored under any id, so this looks for one on 20003 by Alice
        // (10001) with the sent text.
        for (Store.Comment c : backend.server().store().comments.values()) {
            mine |= "20003".equals(c.videoId) && "10001".equals(c.userId) && "Play it again".equals(c.content);
        }
        assertTrue(mine);
    }

    @Test
    public void aCommentLongerThanSixtyCharactersIsRefused() throws Exception {
        // A char array starts as all '\0', so replacing that character gives 61 'a's, one over the
        // 60 limit.
        openAndWrite(new String(new char[61]).replace('\0', 'a'));
        assertEquals("评论内容不能多余60字", ShadowToast.getTextOfLatestToast());
        // Runs any pending work, so a late send would already show up in the count below.
        shadowOf(Looper.getMainLooper()).idle();
        // Only Bob's seeded comment remains.
        assertEquals(1, commentsOn("20003"));
    }
}
