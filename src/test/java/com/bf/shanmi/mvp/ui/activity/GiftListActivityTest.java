/*
 * Covers the gift package flow as the seed user with animator durations set to zero. The first
 * test opens the single package from the list, checks the detail's two items and its buy label,
 * and taps buy and then pay. It expects the no-pay-app toast, with every stored order still
 * unpaid. The second test stores a paid order, opens the purchase history from the title bar and
 * checks the text of its one row. row forces a layout so a row view exists at the given position.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The gift package list opens a package's contents; buying it reaches the pay picker (no pay app here); a paid package is in the purchase history. */
@RunWith(RobolectricTestRunner.class)
public class GiftListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // Animator durations are scaled to zero through reflection, so animated dialogs and lists
        // settle without waiting.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        SeedLogin.alice(backend);
    }

    private static View row(RecyclerView list, int i) {
        // Raw 2000 and 4000 act as unspecified measure specs of that size. The layout pass creates
        // the row views before findViewByPosition is called.
        list.measure(2000, 4000);
        list.layout(0, 0, 2000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void packageDetailAndBuyReachThePayPicker() throws Exception {
        GiftListActivity list = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_giftlist);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        row(rows, 0).findViewById(R.id.iv_img).performClick();
        // Tapping the image starts the detail screen by intent, and that intent is replayed into a
        // real activity below.
        Intent open = shadowOf(list).getNextStartedActivity();

        GiftbagRechargeActivity detail = Robolectric.buildActivity(GiftbagRechargeActivity.class, open).setup().get();
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData().size() == 2);
        assertEquals("10阳光券", ((TextView) row(items, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("有效期3月", ((TextView) row(items, 0).findViewById(R.id.tv_validityTerm)).getText().toString());
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buy)).getText().toString());

        detail.findViewById(R.id.btn_giftbag_buy).performClick();
        // Runs the tap's main-thread work so the pay dialog is showing. The loop keeps the last
        // showing dialog that has a tv_pay view, and pay stays null if none does.
        ShadowLooper.idleMainLooper();
        Dialog pay = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_pay) != null) pay = d;
        // The pay button text carries the package price of 30.
        assertEquals("(¥30 )确认支付", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        // No pay app is present under Robolectric, so the pay tap ends with this toast.
        assertEquals("未检测到相关支付软件，请重试", ShadowToast.getTextOfLatestToast());
        // The loop passes even when no order exists; it only checks that no stored order is marked
        // paid.
        for (Store.PayOrder o : backend.server().store().payOrders.values()) assertEquals(false, o.paid);
    }

    @Test
    public void paidPackageIsInThePurchaseHistory() throws Exception {
        // a purchase the pay platform confirmed earlier
        Store.PayOrder o = new Store.PayOrder();
        o.id = "order-1";
        o.userId = "10001";
        o.kind = "giftPackage";
        o.refId = "501";
        o.money = 30;
        o.paid = true;
        o.createTime = System.currentTimeMillis();
        // The order is in the store before the list screen opens, so the history's first load sees
        // it.
        backend.server().store().payOrders.put(o.id, o);

        GiftListActivity list = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        ((EasyTitleBar) list.findViewById(R.id.titleBar)).getRightLayout(0).performClick();
        BuyRecordActivity record = Robolectric.buildActivity(BuyRecordActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = record.findViewById(R.id.rcv_record);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        // The row text joins the order's money, 30, with the name of package 501.
        assertEquals("花费了30元,购买了新人礼包", ((TextView) row(rows, 0).findViewById(R.id.tv_information)).getText().toString());
    }
}
