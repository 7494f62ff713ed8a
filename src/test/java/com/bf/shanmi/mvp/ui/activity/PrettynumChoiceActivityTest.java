/*
 * Drives the pretty-number picker from start to finish against the fake backend. A paid
 * gift-package order is seeded, and the picker is opened with that order id. Its list is searched
 * for "520", and the single hit is checked and submitted. The test then checks that the
 * application stored the full number and that the order's coupon was marked used.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Choose a pretty number after buying a gift package: fuzzy search, pick one, apply (the package's coupon pays). */
@RunWith(RobolectricTestRunner.class)
public class PrettynumChoiceActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Takes the gift order id as the giftid extra and returns right after the submit tap, so
     * callers wait for the result themselves.
     */
    private PrettynumChoiceActivity open(String giftOrder) throws Exception {
        SeedLogin.alice(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrettynumChoiceActivity.class)
                .putExtra("giftid", giftOrder).putExtra("oldNum", ""); // as PaySuccessActivity opens it
        PrettynumChoiceActivity activity = Robolectric.buildActivity(PrettynumChoiceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_pretty_nums);
        // The unfiltered list holds four numbers; waiting for it keeps the search below from
        // racing the first load.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 4);
        ((EditText) activity.findViewById(R.id.et_num_search)).setText("520");
        activity.findViewById(R.id.tv_num_search).performClick();
        // Exactly one number matches 520, so position 0 below is that hit.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_prettynum_choice).performClick();
        // Drains the main looper so that whatever the checkbox tap posted runs before the submit
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_submit).performClick();
        return activity;
    }

    @Test
    public void applyingSpendsThePackageCoupon() throws Exception {
        Store store = backend.server().store();
        // Seeds the paid gift-package order owned by user 10001 that the picker's coupon is drawn
        // from.
        Store.PayOrder order = new Store.PayOrder();
        order.id = "70002";
        order.userId = "10001";
        order.kind = "giftPackage";
        order.paid = true;
        store.payOrders.put(order.id, order);

        PrettynumChoiceActivity activity = open("70002");
        // The test treats the activity finishing as the end of the apply flow.
        BackendRule.await(activity::isFinishing);
        // The stored application holds the full number 5201314; 520 was only the search fragment.
        assertEquals("5201314", store.smNumApplies.get(0).get("newNum").getAsString());
        assertTrue(store.usedGiftCoupons.contains("70002"));
    }
}
