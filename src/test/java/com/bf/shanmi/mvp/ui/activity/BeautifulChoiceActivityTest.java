/*
 * Tests choosing a display number. Both tests share chooseFirstNumber, which signs in alice, waits
 * for the four offered numbers, lays out the list, clicks the first row and presses the confirm
 * button in the dialog that opens. One test first stores a paid giftPackage order for 10001. It
 * expects the number to change and that order's id to be listed as used. The other test has no
 * such order and expects a refusal dialog, with the number left unchanged.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Switch my displayed account number (costs a gift coupon). */
@RunWith(RobolectricTestRunner.class)
public class BeautifulChoiceActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the first dialog that is still showing and contains a view with the given id, or
     * null. The isShowing check skips dialogs that were shown earlier and then dismissed.
     */
    private static Dialog shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** Opens the number list and confirms the first free number (6666666). */
    private void chooseFirstNumber() throws Exception {
        SeedLogin.alice(backend);
        BeautifulChoiceActivity activity = Robolectric.buildActivity(BeautifulChoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 4);
        // Measure and layout create the row views, so position 0 has a holder to click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Moving the clock 350 ms lets main-thread work posted with delays up to that length run
        // before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // If no dialog with the confirm button is showing, shown returns null and this line
        // throws.
        shown(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void aCouponBuysTheNewNumber() throws Exception {
        Store store = backend.server().store();
        // The test builds a paid giftPackage order owned by 10001 and keyed by its own id, 70001.
        // It later expects that id in usedGiftCoupons.
        Store.PayOrder coupon = new Store.PayOrder();
        coupon.id = "70001";
        coupon.userId = "10001";
        coupon.kind = "giftPackage";
        coupon.paid = true;
        store.payOrders.put(coupon.id, coupon);

        chooseFirstNumber();
        BackendRule.await(() -> "6666666".equals(store.user("10001").smNum));
        assertEquals(true, store.usedGiftCoupons.contains("70001"));
    }

    @Test
    public void noCouponIsRefused() throws Exception {
        chooseFirstNumber();
        BackendRule.await(() -> shown(R.id.tv_content) != null);
        assertEquals("礼券不足", ((TextView) shown(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
        // On refusal the number stays at the seeded value 8800001.
        assertEquals("8800001", backend.server().store().user("10001").smNum);
    }
}
