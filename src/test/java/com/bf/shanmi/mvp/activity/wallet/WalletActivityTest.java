/*
 * Each test starts from a signed-in wallet whose balance has loaded as 20. It then walks the
 * wallet's screens by tapping a view and building the next activity from the intent that tap
 * started. The withdraw tests go through amount entry, method choice and an account popup. They
 * check the new balance, the transaction row, the payee name sent and two refusals. The recharge
 * test checks that one Alipay order is made, stays unpaid and leaves the recharge balance
 * unchanged.
 */
package com.bf.shanmi.mvp.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Kotlin screens: wallet balance, withdraw, transactions, recharge that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Opened fresh before each test; the helpers use it as the starting screen.
     */
    private WalletActivity wallet;

    @Before
    public void openWallet() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits for the balance fetched from the server, so every test begins with 20 shown.
        BackendRule.await(() -> "20".equals(text(wallet, R.id.tvMoney)));
    }

    private static String text(Activity a, int id) {
        // Looks up through the window's decor view, so the View overload serves activities as well
        // as popup contents and list rows.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type, int tap) {
        from.findViewById(tap).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Asks to withdraw an amount to an Alipay account, as the put-forward screens do. */
    private void withdraw(String amount) throws Exception {
        PutForwardActivity put = next(wallet, PutForwardActivity.class, R.id.llTiXian);
        // The put-forward screen loads its own balance, and the test waits for it before typing
        // the amount.
        BackendRule.await(() -> "20".equals(text(put, R.id.tvMoney)));
        ((EditText) put.findViewById(R.id.etInputMoney)).setText(amount);
        PutForwardChooseActivity choose = next(put, PutForwardChooseActivity.class, R.id.tvPush);
        ((RadioButton) choose.findViewById(R.id.rbAli)).setChecked(true);
        choose.findViewById(R.id.tvPush).performClick();
        // The account form lives in a popup, reached through the latest popup window instead of an
        // activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etNum)).setText("alice@pay.example");
        ((EditText) popup.findViewById(R.id.etName)).setText("Alice");
        // Returns right after confirming, so callers await the outcome themselves.
        popup.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void withdrawMovesTheBalanceAndShowsInTransactions() throws Exception {
        Store store = backend.server().store();
        withdraw("5");
        // Withdrawing 5 from 20 must leave giftBalance at 15.
        BackendRule.await(() -> store.user("10001").giftBalance == 15);

        // The transaction list opens from the wallet's right header view.
        TransactionActivity deals = next(wallet, TransactionActivity.class, R.id.tvRight);
        BackendRule.await(() -> !deals.getAdapter().getList().isEmpty());
        RecyclerView rows = ((PullLoadMoreRecyclerView) deals.findViewById(R.id.rcTransaction)).getRecyclerView();
        // The first row is created and bound by hand to read its rendered texts.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        // The withdrawal is shown as an outgoing amount with a minus sign and the type 提现.
        assertEquals("-5", text(row.itemView, R.id.tvSumNum));
        assertEquals("提现", text(row.itemView, R.id.tvSumType));
        // The time must be formatted as year-month-day hours:minutes, for example "2024-01-31
        // 09:05".
        assertTrue(text(row.itemView, R.id.tvSumTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void withdrawSendsThePayeeName() throws Exception {
        withdraw("5");
        BackendRule.await(() -> !backend.server().store().payout("10001").withdrawals.isEmpty());
        // The payee name sent must be the one typed into the popup.
        assertEquals("Alice", backend.server().store().payout("10001").withdrawals.get(0).get("payeeName").getAsString());
    }

    @Test
    public void withdrawMoreThanTheBalanceIsRefused() throws Exception {
        withdraw("50");
        // 50 is more than the balance of 20, so the server must refuse it with this toast.
        BackendRule.await(() -> "可提现阳光不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the stored balance must still be exactly 20.
        assertEquals(20, backend.server().store().user("10001").giftBalance, 0);
    }

    @Test
    public void withdrawAmountThatIsNotANumberIsRefused() throws Exception {
        PutForwardActivity put = next(wallet, PutForwardActivity.class, R.id.llTiXian);
        ((EditText) put.findViewById(R.id.etInputMoney)).setText(".");
        put.findViewById(R.id.tvPush).performClick();
        // The toast is read at once with no await, so this refusal happens on the client, and no
        // next screen may be started.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(put).getNextStartedActivity());
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() throws Exception {
        Store store = backend.server().store();
        RechargeActivity recharge = next(wallet, RechargeActivity.class, R.id.llChongZhi);
        ChoosePayActivity pay = next(recharge, ChoosePayActivity.class, R.id.tvPush);
        pay.findViewById(R.id.rbAliPay).performClick();
        pay.findViewById(R.id.btPay).performClick();

        BackendRule.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one order must exist and none may be paid, the recharge balance must stay at the
        // seeded 500, and the failed payment must start no further screen.
        assertEquals(1, store.payOrders.size());
        assertTrue(store.payOrders.values().stream().noneMatch(o -> o.paid));
        assertEquals(500, store.user("10001").rechargeBalance, 0);
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }
}
