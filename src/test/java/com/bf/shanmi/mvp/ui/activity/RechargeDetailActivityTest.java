/*
 * Loads the recharge packages and Alice's balance of 500, taps a package and walks the pay dialog
 * through both pay methods. With no payment app installed under Robolectric, each attempt ends in
 * a toast. The test then checks that the balance is unchanged and that every pay order is unpaid.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Recharge packages come from the server; with no pay app the recharge stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void unpaidRechargeLeavesTheBalanceUnchanged() throws Exception {
        SeedLogin.alice(backend);
        RechargeDetailActivity activity = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView balance = activity.tvSunshine; // the rows hold a tv_sunshine of their own
        // Waits for both the list and the balance, since either can arrive first.
        BackendRule.await(() -> list.getAdapter().getItemCount() >= 3 && "500".equals(balance.getText().toString()));

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Counts from the end, so with N rows the third-last is tapped (row 2 of 5, for example),
        // and its dialog must show ¥6.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 3).itemView.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥6", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();      // WeChat, the default
        // After the default attempt, the method is switched and tried again; the toast asserted
        // below is the last one shown.
        pay.findViewById(R.id.ll_aliPay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();

        assertEquals("未检测到相关支付软件，请重试", ShadowToast.getTextOfLatestToast());
        Store.User alice = backend.server().store().user("10001");
        // A delta of 0 demands exactly 500, with rechargeBalance compared as a floating value.
        assertEquals(500, alice.rechargeBalance, 0);
        // The attempts may have created orders, but none may be marked paid.
        assertTrue(backend.server().store().payOrders.values().stream().noneMatch(o -> o.paid));
    }
}
