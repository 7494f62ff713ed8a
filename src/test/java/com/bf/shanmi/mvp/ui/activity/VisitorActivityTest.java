/*
 * Checks the who-visited-me screen with visits seeded in the test backend's store. A member gets
 * the visitor list and can follow visitors from their rows. A non-member gets a VIP offer after
 * pulling the list down. rows() advances the clock and lays the list out at a fixed size before
 * counting children, because child rows exist only after a frame.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Who visited my page: a member sees the visitors, anyone else is offered VIP. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Rows on screen once the list has been laid out (a frame needs the clock to move). */
    private static int rows(RecyclerView list) {
        // Twenty milliseconds of looper time let a pending frame run before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Exact specs give the list a 480 by 800 frame, enough to lay out the rows seeded here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildCount();
    }

    @Test
    public void memberSeesWhoVisited() throws Exception {
        Store store = backend.server().store();
        // Bob visits Alice's page, so Alice, logged in as a member, has one visitor.
        store.visit(store.user("10001"), store.user("10002"));
        SeedLogin.logIn(backend, "13800000001", "abc123456");

        VisitorActivity activity = Robolectric.buildActivity(VisitorActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rcv_visitor);
        // Polling by rows waits both for the data and for a layout that creates the row.
        BackendRule.await(() -> rows(list) == 1);
        // The history header shows the visitor count, which includes 1.
        assertTrue(((TextView) activity.findViewById(R.id.tv_history_visitor)).getText().toString().contains("1"));
    }

    @Test
    public void followingTwoVisitorsInQuickSuccessionFollowsBoth() throws Exception {
        Store store = backend.server().store();
        Store.User alice = store.user("10001");
        // Two different visitors, 10003 and 10004, give Alice two rows.
        store.visit(alice, store.user("10003"));
        store.visit(alice, store.user("10004"));
        SeedLogin.logIn(backend, "13800000001", "abc123456");

        VisitorActivity activity = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_visitor);
        BackendRule.await(() -> rows(list) == 2);

        // the rows' follow buttons share one id, yet each is a button of its own
        list.getChildAt(0).findViewById(R.id.iv_my_world_follow).performClick();
        // The second tap follows right after the first, with no idle between them.
        list.getChildAt(1).findViewById(R.id.iv_my_world_follow).performClick();
        // Both users must end up in Alice's following set, not only the one tapped first.
        BackendRule.await(() -> alice.following.contains("10003") && alice.following.contains("10004"));
    }

    @Test
    public void nonMemberIsOfferedVipAndOpensIt() throws Exception {
        // Bob is not a member, so his screen loads no visitor list by itself.
        SeedLogin.logIn(backend, "13800000002", "bob123456");

        VisitorActivity activity = Robolectric.buildActivity(VisitorActivity.class).setup().get();

        // a non-member's list loads when he pulls it down
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.small_layout)).autoRefresh();
        // The VIP offer dialog appears once the refresh request returns.
        BackendRule.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof com.bf.shanmi.mvp.ui.dialog.OpenVipForVisitorDialog && d.isShowing()));
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.bf.shanmi.mvp.ui.dialog.OpenVipForVisitorDialog).findFirst().get();
        // The dialog's open button starts the VIP purchase screen from the visitor screen.
        offer.findViewById(R.id.btn_open_vip).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("OpenVipActivity"));
    }
}
