/*
 * Checks the invite reward path. An order is put straight into the Store and WalletApi.paid marks
 * it paid, which sets Bob's VIP end date and credits Alice without any screen taking part.
 * MyProfitActivity, opened as Alice, must then show that reward, so the Store state has to be in
 * place before the activity loads.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import server.WalletApi;

import static org.robolectric.Shadows.shadowOf;

/** Bob, whom Alice invited, pays a month of VIP: his membership runs 30 days and Alice earns a VIP reward. */
@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void inviteesPaidVipIsMyVipReward() throws Exception {
        Store store = backend.server().store();
        // Links Bob to Alice's invite code, giving the paid notice an inviter to credit.
        store.user("10002").inviterInviteCode = "ALICE01";
        Store.PayOrder o = new Store.PayOrder();
        o.id = "vip-1";
        o.userId = "10002";
        o.kind = "vip";
        // With kind "vip", refId carries the day count; the expected end date below is today plus
        // 30.
        o.refId = "30";
        o.money = 20;
        store.payOrders.put(o.id, o);
        WalletApi.paid(store, o.id);   // the pay platform's notice
        // The expected end date is built the same way: today plus 30 days, formatted as
        // yyyy-MM-dd.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), store.user("10002").vipEndTime);

        SeedLogin.alice(backend);
        MyProfitActivity activity = Robolectric.buildActivity(MyProfitActivity.class).setup().get();
        // Lets main-looper tasks due within the next 1.5 s run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView rows = activity.findViewById(R.id.rcv_myrefit);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        // The raw ints carry no mode bits, so they act as UNSPECIFIED measure specs; the layout
        // that follows makes the LayoutManager attach row 0, so findViewByPosition can return it.
        rows.measure(2000, 4000);
        rows.layout(0, 0, 2000, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("VIP奖励-来自Bob", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A paid order of 20 yields a reward of +2.00, a tenth of it, and the balance of 502
        // implies Alice's balance before the reward was 500.
        assertEquals("+2.00", ((TextView) row.findViewById(R.id.tv_vip_profit)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_total_mb)).getText().toString());
        assertEquals(502, store.user("10001").rechargeBalance, 0);
    }
}
