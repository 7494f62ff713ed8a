/*
 * Puts a paid gift package order straight into the store. As the seed user, the test then submits
 * a custom number and checks that the server recorded the apply and marked the order's coupon as
 * used. It then opens the purchase detail for the same order id and follows it to the audit list,
 * expecting the under-review state in both places.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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

/** A number of one's own goes in for review with the package's coupon; the purchase detail shows it under review. */
@RunWith(RobolectricTestRunner.class)
public class CustomPrettynumActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void customNumberIsReviewedAndShownInThePurchaseDetail() throws Exception {
        Store store = backend.server().store();
        Store.PayOrder order = new Store.PayOrder();   // a gift package the pay platform confirmed
        order.id = "70003";
        order.userId = "10001";
        order.kind = "giftPackage";
        order.refId = "501";
        order.channel = "ALIPAY";
        order.money = 30;
        order.paid = true;
        // The order's id 70003 links it to the giftid extra that both screens below receive.
        store.payOrders.put(order.id, order);
        SeedLogin.alice(backend);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomPrettynumActivity.class).putExtra("giftid", "70003");
        CustomPrettynumActivity custom = Robolectric.buildActivity(CustomPrettynumActivity.class, open).setup().get();
        ((EditText) custom.findViewById(R.id.et_prettynum_conent)).setText("666888");
        custom.findViewById(R.id.tv_prettynum_submit).performClick();
        // The screen closing marks the submit round trip as done, and only then are the store
        // entries read.
        BackendRule.await(custom::isFinishing);
        assertEquals("666888", store.smNumApplies.get(0).get("newNum").getAsString());
        // The order id itself ends up in usedGiftCoupons, so this apply consumes the package's
        // coupon.
        assertTrue(store.usedGiftCoupons.contains("70003"));

        Intent detailOf = new Intent(RuntimeEnvironment.getApplication(), GiftBagDetailsActivity.class).putExtra("giftid", "70003");
        GiftBagDetailsActivity detail = Robolectric.buildActivity(GiftBagDetailsActivity.class, detailOf).setup().get();
        TextView state = detail.findViewById(R.id.type_tv);
        BackendRule.await(() -> "靓号审核中".equals(state.getText().toString()));
        // The order's money of 30 comes back with a currency sign and two decimals.
        assertEquals("¥30.00", ((TextView) detail.findViewById(R.id.money_tv)).getText().toString());
        detail.findViewById(R.id.details_ll).performClick();
        PrettynumAuditActivity audit = Robolectric.buildActivity(PrettynumAuditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = audit.findViewById(R.id.recycler_view);
        // Raw 2000 and 4000 measure specs plus a layout create the first row, so
        // findViewByPosition(0) is not null.
        rows.measure(2000, 4000);
        rows.layout(0, 0, 2000, 4000);
        assertEquals("审核中", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.state_tv)).getText().toString());
    }
}
