/*
 * Tests the red packet screen in a private chat with user 10002, after a login by phone and
 * password. open waits until the screen has fetched the balance, read through a private field, and
 * the configured range. send types an amount and taps send. The tests cover three cases: the
 * transaction password stores the packet and lowers the balance, typed keys 1, point, 5 give 15,
 * and an amount above the balance shows another dialog and changes nothing.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.Store;

/** Send a red packet in a private chat with the transaction password. */
@RunWith(RobolectricTestRunner.class)
public class CreateRedEnvelopesActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private CreateRedEnvelopesActivity open() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        CreateRedEnvelopesActivity activity = Robolectric.buildActivity(CreateRedEnvelopesActivity.class,
                new Intent().putExtra("targetId", "10002")).setup().get();
        // the screen compares the amount with the balance it fetched, and limits it to the configured range
        Field balance = CreateRedEnvelopesActivity.class.getDeclaredField("rechargeNum");
        // The field is private, hence setAccessible. While it still reads "0", the fetched balance
        // has not arrived, and an amount check would compare against zero.
        balance.setAccessible(true);
        BackendRule.await(() -> !"0".equals(balance.get(activity))
                && ((TextView) activity.findViewById(R.id.tv_config)).getText().length() > 0);
        return activity;
    }

    private CreateRedEnvelopesActivity send(String sun) throws Exception {
        CreateRedEnvelopesActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_red_num)).setText(sun);
        activity.findViewById(R.id.btn_send_red_envelopes).performClick();
        return activity;
    }

    private static Dialog shown(int id) {
        // Returns the first showing dialog that contains the given view id, or null. The password
        // dialog is recognised by its R.id.edit field.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    @Test
    public void thePasswordMovesTheSunshineIntoAPacket() throws Exception {
        CreateRedEnvelopesActivity activity = send("50");
        BackendRule.await(() -> shown(R.id.edit) != null);
        ((EditText) shown(R.id.edit).findViewById(R.id.edit)).setText("123456");

        Store store = backend.server().store();
        BackendRule.await(() -> activity.isFinishing());
        Store.RedPackage p = store.redPackages.values().iterator().next();
        assertEquals("10002", p.toUserId);
        // Worked numbers: the balance is 500 before the send and 50 sunshine goes into the packet,
        // leaving 450.
        assertEquals(50, p.sun);
        assertEquals(450, store.users.get("10001").rechargeBalance, 0.001);
    }

    /** The packet holds whole sunshine: the amount field takes digits only, so a typed point is not taken. */
    @Test
    public void aTypedPointStaysOutOfTheAmount() throws Exception {
        CreateRedEnvelopesActivity activity = open();
        EditText amount = activity.findViewById(R.id.et_red_num);
        amount.requestFocus();
        // Each key is dispatched as a down/up pair, so it goes through the field's key handling as
        // typed input would. The point is dropped, and the digits 1 and 5 make 15.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        activity.findViewById(R.id.btn_send_red_envelopes).performClick();
        BackendRule.await(() -> shown(R.id.edit) != null);
        ((EditText) shown(R.id.edit).findViewById(R.id.edit)).setText("123456");

        BackendRule.await(() -> activity.isFinishing());
        assertEquals(15, backend.server().store().redPackages.values().iterator().next().sun);
    }

    @Test
    public void moreThanTheBalanceAsksForARecharge() throws Exception {
        // 600 is above the seeded balance of 500, so the password dialog must not open and a
        // different dialog appears instead.
        send("600");

        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The latest showing dialog must not be the password one, no packet may be stored and the
        // balance must stay at 500.
        assertTrue(shown(R.id.edit) == null);
        assertTrue(backend.server().store().redPackages.isEmpty());
        assertEquals(500, backend.server().store().users.get("10001").rechargeBalance, 0.001);
    }
}
