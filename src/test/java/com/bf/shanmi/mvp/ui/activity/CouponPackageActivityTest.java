/*
 * Exercises the coupon package screen for the seed user. Before each test its list loads two
 * coupons: the first is used through a confirm dialog, and the second is expired and gets deleted.
 * The helpers share the activity and its list: cell forces a layout so row views exist,
 * dialogSaying finds a showing dialog by its count text, and use runs the tap-then-confirm
 * sequence. The first test also follows the title bar to the use history and opens the sun-coupon
 * record to check the time text of its newest row.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Using a sun coupon credits the gift balance and shows in the use history and the sun-coupon record (with its time); an expired coupon is deleted; using more than held is refused with the server's tip. */
@RunWith(RobolectricTestRunner.class)
public class CouponPackageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private CouponPackageActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        // setDurationScale is called through reflection with 0, so animators finish at once and
        // dialogs and list changes settle without the test waiting on them.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        SeedLogin.alice(backend);
        activity = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        rows = activity.findViewById(R.id.rcv_cardlist);
        // Each test starts only after both coupon rows are loaded, because the tests address them
        // by positions 0 and 1.
        BackendRule.await(() -> data().size() == 2);
    }

    private java.util.List<?> data() {
        // Reads the adapter's backing data rather than laid-out children, so the size reflects
        // what was loaded even before any layout.
        return ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
    }

    private TextView cell(int i, int id) {
        // Raw ints 2000 and 4000 carry no mode bits, so they act as UNSPECIFIED specs of that
        // size. The layout pass that follows creates the row views, so findViewByPosition does not
        // return null.
        rows.measure(2000, 4000);
        rows.layout(0, 0, 2000, 4000);
        View row = rows.getLayoutManager().findViewByPosition(i);
        return row.findViewById(id);
    }

    private Dialog dialogSaying(String text) {
        // Returns the first dialog that is still showing and whose tv_count text equals the given
        // text, or null. Dialogs without that view are skipped by the null check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_count);
            if (d.isShowing() && t != null && t.getText().toString().equals(text)) return d;
        }
        return null;
    }

    private void use() throws Exception {
        // Moves the main looper clock two seconds forward before the tap, so delayed main-thread
        // work queued by the previous step runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cell(0, R.id.tv_use).performClick();
        // Runs the tap's queued work so the confirm dialog is showing before it is searched for.
        // If no dialog matches, dialogSaying returns null and the next line throws
        // NullPointerException.
        ShadowLooper.idleMainLooper();
        dialogSaying("确定使用10阳光券").findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void useSunCouponsUntilNoneLeftAndSeeHistory() throws Exception {
        assertEquals("立即使用", cell(0, R.id.tv_use).getText().toString());
        // Trace: the first use leaves a count of 1 and a gift balance of 30, and the second leaves
        // a count of 0. The third is refused with the server's tip and the balance stays at 40, so
        // exactly two uses credited 10 each.
        use();
        BackendRule.await(() -> dialogSaying("使用成功，获得10阳光") != null);
        assertEquals("1", cell(0, R.id.tv_count).getText().toString());
        assertEquals(30, backend.server().store().user("10001").giftBalance, 0.001);
        use();
        BackendRule.await(() -> "0".equals(cell(0, R.id.tv_count).getText().toString()));
        use();
        BackendRule.await(() -> dialogSaying("礼券数量不足") != null);
        assertEquals(40, backend.server().store().user("10001").giftBalance, 0.001);

        ((EasyTitleBar) activity.findViewById(R.id.titleBar)).getRightLayout(0).performClick();
        CouponPackageHistoryActivity history = Robolectric.buildActivity(CouponPackageHistoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView uses = history.findViewById(R.id.recyclerView);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) uses.getAdapter()).getData().size() == 2);

        CardCertificateActivity sunCoupons = Robolectric.buildActivity(CardCertificateActivity.class).setup().get();
        Thread.sleep(350);
        sunCoupons.findViewById(R.id.tv_take_notes).performClick();
        CardCertificateRecordActivity record = Robolectric.buildActivity(CardCertificateRecordActivity.class, shadowOf(sunCoupons).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView used = record.findViewById(R.id.recycler_view);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) used.getAdapter()).getData().size() == 2);
        // Forces a layout so row 0 exists. Its tv_time must show the relative label for a record
        // made just now.
        used.measure(2000, 4000);
        used.layout(0, 0, 2000, 4000);
        assertEquals("刚刚", ((TextView) used.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void expiredCouponIsDeleted() throws Exception {
        // Row 1 is the expired coupon, so its action button shows the delete label instead of the
        // use label. The test taps it once, with no confirm step.
        assertEquals("删除", cell(1, R.id.tv_use).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cell(1, R.id.tv_use).performClick();
        BackendRule.await(() -> data().size() == 1);
        // The store is checked as well: no coupon with id 9102 may remain in giftCoupons.
        assertTrue(backend.server().store().giftCoupons.stream().noneMatch(c -> c.get("id").getAsString().equals("9102")));
    }
}
