/*
 * Books a scheduled live through the live square and checks the payment in the store. openBooking
 * adds bob's reservation for 61002 to the store's lives, opens the square, waits for three rooms,
 * taps the third, opens the detail screen it starts, waits until the detail's button reads "支付并进入"
 * and taps it. One test then awaits alice in the live's paid set and compares both balances; the
 * other empties alice's balances and follows the confirm dialog to recharge. dialogWith comes from
 * SuperLivePullActivityTest.
 */
package com.bf.shanmi.live.view;

import static com.bf.shanmi.live.view.SuperLivePullActivityTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Book (pay for) someone's scheduled live from the live square; short balance → recharge. */
@RunWith(RobolectricTestRunner.class)
public class SuperLiveJoinDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Bob's reservation (30 sun) is the third room of the square; alice taps it and opens the detail it starts. */
    private SuperLiveJoinDetailActivity openBooking() throws Exception {
        SeedLogin.alice(backend);
        // Host 10002 is bob; liveType "1" and a price of 30 sun make it a paid reservation.
        Store.Live booked = new Store.Live();
        booked.id = "61002";
        booked.userId = "10002";
        booked.liveName = "Cooking class";
        booked.cover = "http://127.0.0.1/img/cook.jpg";
        booked.categoryId = "1";
        booked.liveType = "1";
        booked.sun = 30;
        booked.chatroom = "room61002";
        // Starts one hour (3 600 000 ms) after now, so it is still upcoming when booked.
        booked.startTime = System.currentTimeMillis() + 3600_000;
        // Appended after the store's rooms, so the list index and the square position are both 2.
        backend.server().store().lives.add(booked);

        SuperLiveSquareListActivity square = Robolectric.buildActivity(SuperLiveSquareListActivity.class).setup().get();
        // The two seeded rooms plus this one make 3.
        BackendRule.await(() -> allTab(square) != null && allTab(square).getAdapter() != null && allTab(square).getAdapter().getItemCount() == 3);
        // Measuring and laying out the list makes the view holders exist for
        // findViewHolderForAdapterPosition.
        RecyclerView rows = SuperLivePullActivityTest.laidOut(allTab(square));
        // Lets the looper clock pass the square's tap delay before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layoutRoot).performClick();
        Intent open = shadowOf(square).getNextStartedActivity();
        assertEquals(SuperLiveJoinDetailActivity.class.getName(), open.getComponent().getClassName());
        SuperLiveJoinDetailActivity detail = Robolectric.buildActivity(SuperLiveJoinDetailActivity.class, open).setup().get();
        // The button's label changes only after the detail has loaded, so the tap waits for that
        // text.
        BackendRule.await(() -> "支付并进入".contentEquals(((android.widget.TextView) detail.findViewById(R.id.tvLiveReservation)).getText()));
        detail.findViewById(R.id.tvLiveReservation).performClick();
        return detail;
    }

    /**
     * Returns the recycler view of the first square list fragment that has a view, or null while
     * none does.
     */
    private static RecyclerView allTab(SuperLiveSquareListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperLiveSquareListFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void bookingPaysTheHost() throws Exception {
        openBooking();
        Store store = backend.server().store();
        BackendRule.await(() -> store.lives.get(2).paid.contains("10001"));
        // The toast "支付成功，请在主播开播后进入直播间" confirms a successful booking.
        BackendRule.await(() -> "支付成功，请在主播开播后进入直播间".equals(ShadowToast.getTextOfLatestToast()));
        // Alice's 500 falls by the 30-sun price to 470; bob's 130 is his starting balance raised
        // by the same 30.
        assertEquals(470, store.user("10001").rechargeBalance, 0);
        assertEquals(130, store.user("10002").rechargeBalance, 0);
    }

    @Test
    public void shortBalanceOffersRecharge() throws Exception {
        Store store = backend.server().store();
        // Both of alice's balances are zeroed before the booking, so the price can't be covered.
        store.user("10001").rechargeBalance = 0;
        store.user("10001").giftBalance = 0;
        SuperLiveJoinDetailActivity detail = openBooking();
        // The short balance brings up a dialog with a confirm button, which leads to recharge.
        BackendRule.await(() -> dialogWith(R.id.tvConfirm) != null);
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        assertEquals(RechargeDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // No payment is recorded for the room while the balance is short.
        assertTrue(store.lives.get(2).paid.isEmpty());
    }
}
