/*
 * Tests the review dialog opened from another user's page. The helpers work on the dialogs
 * Robolectric has recorded as shown. shown() returns a view by id from the first dialog still
 * showing. tap() runs ten simulated minutes of the main looper before a click and idles after it,
 * and say() types into etTalk and taps tvTalk. The first test stores a good review and a reply and
 * checks the UserComment fields and the 好评 counter. The second seeds two type-2 reviews and checks
 * the 差评 tab and both tabs' empty views. Animator durations are scaled to zero before each test.
 */
package com.bf.shanmi.index.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Store;

/** On another user's page the comment count opens the reviews; a good review and a reply to it are stored and counted. */
@RunWith(RobolectricTestRunner.class)
public class UserCommentListDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        // With a duration scale of 0, ValueAnimator animations end at once, so dialog views reach
        // their final state without advancing time.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    private static void tap(View v) {
        // Ten minutes of looper time before each click puts the simulated clock well past the
        // previous tap, so a repeat-tap check on that clock does not drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        v.performClick();
        // Runs the work the click posted, so the dialog's reaction is in place when tap() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(int id) {
        // Dismissed dialogs stay in the recorded list, so isShowing filters them out; the first
        // showing match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        // Fails the test right there when no showing dialog holds the view, rather than handing
        // null to the caller.
        throw new AssertionError("no dialog with view " + id);
    }

    private static void say(String text) {
        ((EditText) shown(R.id.etTalk)).setText(text);
        tap(shown(R.id.tvTalk));
    }

    @Test
    public void reviewAUserAndReplyToTheReview() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        TextView good = openReviews().findViewById(R.id.tvNum);
        assertFalse(shown(R.id.bad_commonStationView).isShown()); // the 好评 tab shows only its own empty words
        tap(shown(R.id.tvEditor));
        say("   ");                                // empty input is not sent
        assertTrue(store.userComments.isEmpty());

        tap(shown(R.id.tvEditor));
        say("Friendly seller");
        BackendRule.await(() -> "好评(1)".equals(good.getText().toString()));
        // Index 0, because the store's comment list was empty until this review.
        Store.UserComment review = store.userComments.get(0);
        assertEquals("10001", review.fromUserId);
        assertEquals("10002", review.toUserId);
        // Type 0 marks a good review; the other test seeds bad ones with type 2.
        assertEquals(0, review.type);

        ExpandableListView list = (ExpandableListView) shown(R.id.expandableListView);
        // The reply control is taken from a group view the adapter builds for group 0, not from
        // the list's laid-out children.
        tap(list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tvReply));
        say("Thanks");
        // The reply is counted in the same tab, so the counter goes from 好评(1) to 好评(2).
        BackendRule.await(() -> "好评(2)".equals(good.getText().toString()));
        Store.UserComment reply = store.userComments.get(1);
        assertEquals(review.id, reply.parentId);
        assertEquals("10001", reply.replyUserId);

        // another visit reads the review with its reply back from the server
        ShadowDialog.reset();
        TextView again = openReviews().findViewById(R.id.tvNum);
        BackendRule.await(() -> "好评(2)".equals(again.getText().toString()));
        tap(shown(R.id.tvBadNum));
        assertTrue(shown(R.id.bad_commonStationView).isShown()); // no 差评: that tab shows its empty words
    }

    @Test
    public void theBadTabListsItsReviewsWithoutTheEmptyWords() throws Exception {
        SeedLogin.alice(backend);
        for (String content : new String[] {"Late", "Rude"}) {
            Store.UserComment bad = new Store.UserComment();
            // Each seeded review takes a fresh id from the store, so the two rows stay distinct.
            bad.id = backend.server().store().newId();
            bad.fromUserId = "10001";
            bad.toUserId = "10002";
            bad.content = content;
            bad.type = 2;
            backend.server().store().userComments.add(bad);
        }
        // built as Bob's page builds it (a second test's tap there would come at the first one's looper time and be dropped as a repeat)
        new UserCommentListDialog(Robolectric.buildActivity(MyWorldActivity.class).setup().get(), 2, "10002", "Bob", "").show();
        TextView badTab = (TextView) shown(R.id.tvBadNum);
        BackendRule.await(() -> "差评(2)".equals(badTab.getText().toString()));
        tap(badTab);
        assertFalse(shown(R.id.bad_commonStationView).isShown());
        // Both seeded reviews appear as groups in the bad tab's list.
        assertEquals(2, ((ExpandableListView) shown(R.id.bad_expandableListView)).getExpandableListAdapter().getGroupCount());
        tap(shown(R.id.tvNum));
        assertTrue(shown(R.id.commonStationView).isShown()); // no 好评: only its empty words
    }

    /**
     * Opens the page of user 10002 with type 0 and awaits the nickname Bob on its first fragment.
     * It then taps the comment count and returns the root view of the dialog that holds tvNum.
     */
    private View openReviews() throws Exception {
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 0)).setup().get();
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> "Bob".equals(((TextView) person.getView().findViewById(R.id.tv_my_world_nick)).getText().toString()));
        tap(person.getView().findViewById(R.id.rl_comment_num));
        return shown(R.id.tvNum).getRootView();
    }
}
