/*
 * Drives the live square against the test backend and checks the outcome in the server's Store.
 * tapFirstRoom builds the activity, waits until the list inside a SuperLiveSquareListFragment
 * holds two rooms, lays that list out and taps its first row. tapPaidRoom signs Alice (user 10001)
 * in first and then presses the pay button of the dialog that appears. Each test then waits for
 * the screen the tap starts, or for a follow-up dialog, and reads balances and paid lists back
 * from the store.
 */
package com.bf.shanmi.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Browse the live square (a host resumes his own room); pay to enter a paid room (short balance → recharge). */
@RunWith(RobolectricTestRunner.class)
public class SuperLiveSquareListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the square, waits for the "all" tab's two rooms and taps the paid one (60001, 50 sun). */
    private SuperLiveSquareListActivity tapPaidRoom() throws Exception {
        // The login comes before tapFirstRoom builds the activity; the resume test logs in a
        // different user instead and calls tapFirstRoom directly.
        SeedLogin.alice(backend);
        SuperLiveSquareListActivity activity = tapFirstRoom();
        // The pay dialog shows only after the tap is handled, so this polls for it rather than
        // looking once.
        BackendRule.await(() -> payDialog() != null);
        payDialog().findViewById(R.id.tvPay).performClick();
        return activity;
    }

    private SuperLiveSquareListActivity tapFirstRoom() throws Exception {
        SuperLiveSquareListActivity activity = Robolectric.buildActivity(SuperLiveSquareListActivity.class).setup().get();
        // The fragment's view and the list's adapter can both still be missing while the rooms
        // load, so each is checked before rows are counted.
        BackendRule.await(() -> {
            RecyclerView list = allTabList(activity);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = allTabList(activity);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRoot).performClick();
        return activity;
    }

    /**
     * Returns null until some SuperLiveSquareListFragment has a view; the await in tapFirstRoom
     * accepts that and tries again.
     */
    private static RecyclerView allTabList(SuperLiveSquareListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (f instanceof SuperLiveSquareListFragment && v != null) return v.findViewById(R.id.recyclerView);
        }
        return null;
    }

    private static Dialog payDialog() {
        // getShownDialogs also lists dialogs shown earlier, so isShowing narrows the search to the
        // one still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tvPay) != null) return d;
        return null;
    }

    @Test
    public void payingTheFeeMovesItToTheHostAndOpensTheRoom() throws Exception {
        SuperLiveSquareListActivity activity = tapPaidRoom();

        // peek leaves the intent in place for getNextStartedActivity on the next line to take.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SuperLivePullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Store store = backend.server().store();
        // The 50 fee moves from payer 10001 to host 10002, giving 450 and 150; a delta of 0
        // demands the exact amount.
        assertEquals(450, store.user("10001").rechargeBalance, 0);
        assertEquals(150, store.user("10002").rechargeBalance, 0);
    }

    /** The host taps his own room, still on air: the start-live flow resumes it. */
    @Test
    public void hostTappingHisOwnRoomResumesIt() throws Exception {
        // Records a passed face check for 10002 and logs that user in, so tapping his own room
        // starts SuperLivePushActivity.
        SuperLiveCertificationActivityTest.passedFaceCheck(backend.server().store(), "10002");
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        SuperLiveSquareListActivity activity = tapFirstRoom();

        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperLivePushActivity.class.getName(), resume.getComponent().getClassName());
        // Only the presence of the "bean" extra is checked, not its contents.
        assertTrue(resume.hasExtra("bean"));
    }

    @Test
    public void shortBalanceOffersRecharge() throws Exception {
        // A balance of 10 is below the room's 50 fee.
        backend.server().store().user("10001").rechargeBalance = 10;
        SuperLiveSquareListActivity activity = tapPaidRoom();

        BackendRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tvConfirm) != null) return true;
            return false;
        });
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tvConfirm) != null) d.findViewById(R.id.tvConfirm).performClick();
        assertEquals(RechargeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the recharge offer is confirmed, the balance is unchanged and the first live
        // records no payer.
        assertEquals(10, backend.server().store().user("10001").rechargeBalance, 0);
        assertTrue(backend.server().store().lives.get(0).paid.isEmpty());
    }
}
