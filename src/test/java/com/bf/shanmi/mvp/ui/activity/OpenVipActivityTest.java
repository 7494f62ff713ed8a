/*
 * Drives OpenVipActivity against the fake backend, logged in as store user 10002. setUp waits
 * until both plans are read through the private orderList and the name has loaded, then taps
 * tv_open_vip, which opens the plan popup. plan() lays out the latest popup's list to reach a plan
 * row, and shown() finds a showing dialog by a view id. One test pays for plan 0 and finds no pay
 * app. The other redeems a wrong code and then a stored one, checking the member flag, the code
 * list and the expiry text.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Buying a VIP plan reaches the pay picker (no pay app here); a redeem code the store holds makes a member for 30 days. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private OpenVipActivity activity;

    @Before
    public void setUp() throws Exception {
        // setDurationScale is hidden, so it is called by reflection; a scale of 0 ends animations
        // at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        // orderList is read by reflection only so the wait can count the plans.
        java.lang.reflect.Field f = OpenVipActivity.class.getDeclaredField("orderList");
        f.setAccessible(true);
        List<?> plans = (List<?>) f.get(activity);
        BackendRule.await(() -> plans.size() == 2 && "Bob".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        Thread.sleep(350);
        activity.findViewById(R.id.tv_open_vip).performClick();
        // Idling runs the tap, so the popup window exists before plan() reads it.
        ShadowLooper.idleMainLooper();
    }

    private View plan(int i) {
        // The latest popup window is read on every call, so after a second tv_open_vip tap this
        // reaches the new popup.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_vip_pay_order);
        // A 2000×2000 layout makes the list bind its rows, so findViewByPosition returns row i.
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private Dialog shown(int id) {
        // This returns the first showing dialog that holds the given id, or null when none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    @Test
    public void payingAPlanOpensThePayPickerButNoPayAppAnswers() throws Exception {
        plan(0).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        Dialog pay = shown(R.id.tv_pay);
        // The confirm button's text carries plan 0's price.
        assertEquals("(¥20 )确认支付", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未检测到相关支付软件，请重试", ShadowToast.getTextOfLatestToast());
        // A payment that never reaches a pay app leaves user 10002 without membership.
        assertFalse(backend.server().store().user("10002").member);
    }

    @Test
    public void redeemCodeMakesAMemberOnceAndAWrongCodeIsRefused() throws Exception {
        redeem("WRONG-CODE");
        BackendRule.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.server().store().user("10002").member);

        // As in setUp, a real 350 ms pause comes before tv_open_vip is tapped again.
        Thread.sleep(350);
        // A fresh tap reopens the plan popup, so redeem() finds plan 0 again.
        activity.findViewById(R.id.tv_open_vip).performClick();
        ShadowLooper.idleMainLooper();
        redeem("VIP30-7Q2K");
        BackendRule.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server().store().user("10002").member);
        // The stored vip_codes parameter loses the used code, so the code works only once.
        assertFalse(backend.server().store().params.get("vip_codes").contains("VIP30-7Q2K"));
        // The expected expiry is today plus 30 days on the JVM's calendar, written as yyyy-MM-dd
        // after the prefix.
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, 30);
        String until = "会员到期时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        BackendRule.await(() -> until.equals(((TextView) activity.findViewById(R.id.tv_vip_time)).getText().toString()));
    }

    private void redeem(String code) {
        // tv_discount_price_1 on plan 0 opens the redeem dialog that holds the code field.
        plan(0).findViewById(R.id.tv_discount_price_1).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = shown(R.id.code);
        ((EditText) d.findViewById(R.id.code)).setText(code);
        d.findViewById(R.id.exchange).performClick();
    }
}
