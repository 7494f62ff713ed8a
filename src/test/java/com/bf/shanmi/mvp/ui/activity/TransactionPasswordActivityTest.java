/*
 * Drives the withdrawal-password flow from the account screen through the password screens, and
 * checks what the test backend stores. Screens are not launched by Robolectric on their own, so
 * next() waits for the intent a screen starts, checks its target class, and the test builds that
 * activity from it. Digits are entered by replacing the whole field text with type(). The first
 * test covers a user without a password and the mismatch message. The second covers a user who has
 * one and must pass the old-password check before setting a new one.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/** Account & security → withdrawal password: set it the first time, or change it after the old one. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPasswordActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Polls until the screen has queued a started activity, then pops that intent and asserts its
     * target class. Each call consumes one intent, so the calls must follow the order in which the
     * screens start them.
     */
    private static Intent next(Activity from, Class<?> expected) throws Exception {
        BackendRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setText replaces the field's whole content, and the screen takes each full six-digit text as
     * one entry.
     */
    private static void type(Activity activity, int id, String digits) {
        ((EditText) activity.findViewById(id)).setText(digits);
    }

    @Test
    public void firstSetNeedsTwoMatchingEntries() throws Exception {
        // Bob, the user logged in here, has no withdrawal password yet, so the row on the account
        // screen offers to set one in a dialog.
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        account.findViewById(R.id.change_deposit_password_cl).performClick();
        // A one-slot array lets the polling lambda assign the dialog it finds, since a lambda
        // can't assign a local variable.
        Dialog[] offer = new Dialog[1];
        BackendRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The last dialog that is still showing and has a positive button wins the scan.
                if (d.isShowing() && d.findViewById(R.id.dialog_positive_bt) != null) offer[0] = d;
            }
            return offer[0] != null;
        });
        offer[0].findViewById(R.id.dialog_positive_bt).performClick();

        TransactionPasswordActivity set = Robolectric.buildActivity(TransactionPasswordActivity.class,
                next(account, TransactionPasswordActivity.class)).setup().get();
        // The first entry is the new password and the second its confirmation; 135791 differs from
        // 135790, so the screen shows the mismatch tip.
        type(set, R.id.edit_underline, "135790");
        type(set, R.id.edit_underline, "135791");
        assertEquals("两次输入密码不一致", ((TextView) set.findViewById(R.id.tv_tips_one)).getText().toString());
        // A matching third entry completes the pair, so the screen saves it and opens the
        // management screen.
        type(set, R.id.edit_underline, "135790");

        next(set, ManageDepositPassWordActivity.class);
        // The password reaches the server as typed, stored on Bob's user as 135790.
        assertEquals("135790", backend.server().store().user("10002").transactionPassword);
    }

    @Test
    public void changeAsksForTheOldPasswordFirst() throws Exception {
        // Alice already has a withdrawal password, so the account row opens the management screen
        // instead of the offer dialog.
        SeedLogin.alice(backend);
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        account.findViewById(R.id.change_deposit_password_cl).performClick();
        ManageDepositPassWordActivity manage = Robolectric.buildActivity(ManageDepositPassWordActivity.class,
                next(account, ManageDepositPassWordActivity.class)).setup().get();
        manage.findViewById(R.id.change_code_cl).performClick();
        OldDepositPassWordActivity old = Robolectric.buildActivity(OldDepositPassWordActivity.class,
                next(manage, OldDepositPassWordActivity.class)).setup().get();

        // 111111 is rejected by the old-password check, and the tip text updates once the server
        // answers.
        type(old, R.id.edit_underline_old, "111111");
        BackendRule.await(() -> "输入错误请重新输入".contentEquals(((TextView) old.findViewById(R.id.tv_tips_old)).getText()));
        // 123456 passes the check, and the screen then opens the set-password screen.
        type(old, R.id.edit_underline_old, "123456");
        TransactionPasswordActivity set = Robolectric.buildActivity(TransactionPasswordActivity.class,
                next(old, TransactionPasswordActivity.class)).setup().get();
        type(set, R.id.edit_underline, "654321");
        type(set, R.id.edit_underline, "654321");

        // Two matching entries finish the set screen; the stored password is asserted only after
        // that.
        BackendRule.await(set::isFinishing);
        assertEquals("654321", backend.server().store().user("10001").transactionPassword);
    }
}
