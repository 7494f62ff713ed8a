/*
 * Chooses the second gift option and buys it, then pays by Alipay on the payment-choice screen
 * built from the intent the bag screen started. In tests the payment ends in the "支付失败" toast. The
 * check is that the server holds a giftPackage order of 300 that is not marked paid.
 */
package com.bf.shanmi.mvp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.wallet.ChoosePayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Kotlin screens: choose the 300 gift package and pay by Alipay; the payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GiftBagActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void giftPackageOrderStaysUnpaid() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Store store = backend.server().store();
        GiftBagActivity bag = Robolectric.buildActivity(GiftBagActivity.class).setup().get();
        // The assertions expect this second option to be the 300 package.
        bag.findViewById(R.id.rbGiftTwo).performClick();
        bag.findViewById(R.id.ivBuy).performClick();
        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, shadowOf(bag).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.rbAliPay).performClick();
        pay.findViewById(R.id.btPay).performClick();

        BackendRule.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The test takes the first order in the map as the one just created.
        Store.PayOrder order = store.payOrders.values().iterator().next();
        assertEquals("giftPackage", order.kind);
        // Amounts are compared with a zero delta, so the order must be exactly 300.
        assertEquals(300, order.money, 0);
        assertFalse(order.paid);
    }
}
