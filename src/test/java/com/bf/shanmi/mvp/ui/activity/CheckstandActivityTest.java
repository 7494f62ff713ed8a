/*
 * Opens the cashier screen for a gift package as the seed user and taps the pay button. It then
 * reads the backend store: there must be exactly one pay order, on the ALIPAY channel and still
 * unpaid, and the user's recharge balance must stay at 500.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** The cashier's Alipay order is taken as the app sends it and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckstandActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void cashierOrderIsTakenAndStaysUnpaid() throws Exception {
        SeedLogin.alice(backend);
        // The extras carry what a gift package screen would pass. With paytype "0", the order
        // checked below is expected on the ALIPAY channel.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckstandActivity.class)
                .putExtra("giftid", "501").putExtra("giftname", "新人礼包").putExtra("giftmoney", "30").putExtra("paytype", "0");
        CheckstandActivity cashier = Robolectric.buildActivity(CheckstandActivity.class, open).setup().get();
        cashier.findViewById(R.id.tv_topay).performClick();

        Store store = backend.server().store();
        // The order request is asynchronous, so the test waits until the store holds one order.
        // values().iterator().next() then picks that single order.
        BackendRule.await(() -> store.payOrders.size() == 1);
        Store.PayOrder order = store.payOrders.values().iterator().next();
        assertEquals("ALIPAY", order.channel);
        // money and sun are compared with a zero delta, so each must match exactly: money 1 and
        // sun 10.
        assertEquals(1, order.money, 0);
        assertEquals(10, order.sun, 0);
        assertFalse(order.paid);
        assertEquals(500, store.user("10001").rechargeBalance, 0);
    }
}
