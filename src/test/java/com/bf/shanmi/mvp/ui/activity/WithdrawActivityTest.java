/*
 * Robolectric tests that drive the withdrawal flow against the backend rule's server and then
 * check that server's store. Before each test, Alice logs in and binds an Alipay account through
 * the dialog on the withdraw-way screen. The test waits until the status text turns from the
 * unbound text into the masked account. The withdraw helper opens the withdraw screen, waits for
 * the balance and the bind info, chooses Alipay, asks for 100, taps the button and types the
 * password. Setting the password text is all the helper does after that: each test awaits the
 * server's answer with no further tap.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Before;
import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Store;

/** Bind an Alipay account in the withdraw-way dialog, withdraw to it with the withdraw password; the title bar opens the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Gives each test its own server; the tests read its state through backend.server().store().
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Alice's store record (user 10001); the tests read rechargeBalance from it after the UI has
     * acted.
     */
    private Store.User alice;

    @Before
    public void aliceBindsAlipay() throws Exception {
        SeedLogin.alice(backend);
        alice = backend.server().store().user("10001");
        NewCashWithdrawalActivity ways = Robolectric.buildActivity(NewCashWithdrawalActivity.class).setup().get();
        TextView status = ways.findViewById(R.id.tv_ali_status);
        // The tap on the Alipay row should only come once the bind state has loaded and shows the
        // unbound text.
        BackendRule.await(() -> "未绑定".equals(status.getText().toString()));
        ways.findViewById(R.id.cl_alipay).performClick();
        // The bind form is the newest dialog shown after the Alipay row is tapped.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_name)).setText("Alice");
        ((EditText) bind.findViewById(R.id.et_idCard)).setText("310101199505010000");
        ((EditText) bind.findViewById(R.id.et_aliPay)).setText("alice@example.com");
        bind.findViewById(R.id.tv_save).performClick();
        BackendRule.await(() -> "ali****xample.com".equals(status.getText().toString()));
    }

    /** Chooses Alipay, asks for 100 and types the password into the dialog that opens. */
    private WithdrawActivity withdraw(String password) throws Exception {
        // Alice's balance was seeded at 500, so after the withdrawal it drops to 400.
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView canWithdraw = activity.findViewById(R.id.tv_can_recharge);
        // Both the balance text and the bind info must be there before the taps; the bind info
        // sits in the private field bindInfoBean, so it is read by reflection.
        BackendRule.await(() -> "500.00".equals(canWithdraw.getText().toString())
                && ReflectionHelpers.getField(activity, "bindInfoBean") != null);
        activity.findViewById(R.id.way_ll).performClick();
        // Every shown dialog that holds the Alipay row gets the click, not only the newest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.ll_aliPay) != null) d.findViewById(R.id.ll_aliPay).performClick();
        ((EditText) activity.findViewById(R.id.edit)).setText("100");
        ((CheckBox) activity.findViewById(R.id.cb_view)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next tap only after its re-enable post ran
        activity.findViewById(R.id.button_tv).performClick();
        // The password dialog is known by its edit field; this waits until the newest dialog has
        // one.
        BackendRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit) != null);
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.edit)).setText(password);
        // The activity is returned so that each test can inspect what it started next.
        return activity;
    }

    @Test
    public void rightPasswordMovesTheBalanceAndOpensSuccess() throws Exception {
        WithdrawActivity activity = withdraw("123456");

        // Peeking leaves the intent in the queue, so the next line can still take it.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DepositSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 500 minus 100 leaves 400; the delta of 0 asks for an exact match.
        assertEquals(400, alice.rechargeBalance, 0);
        // Exactly one withdrawal record exists for Alice's payout.
        assertEquals(1, backend.server().store().payout("10001").withdrawals.size());

        ((EasyTitleBar) activity.findViewById(R.id.title)).getRightLayout().getChildAt(0).performClick();
        // The success intent was already taken by getNextStartedActivity above, so this intent is
        // the one the title bar's right button started.
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView records = history.findViewById(R.id.rcv_transaction_details);
        // The history holds one row, the withdrawal just made.
        BackendRule.await(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void wrongPasswordKeepsTheBalanceAndCountsTheTry() throws Exception {
        withdraw("654321");

        // A wrong password counts one error for today; after that a dialog is still showing, but
        // it has no password field.
        BackendRule.await(() -> backend.server().store().payout("10001").passwordErrorsToday == 1
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit) == null);
        // The balance stays at 500 and no withdrawal is stored.
        assertEquals(500, alice.rechargeBalance, 0);
        assertTrue(backend.server().store().payout("10001").withdrawals.isEmpty());
    }
}
