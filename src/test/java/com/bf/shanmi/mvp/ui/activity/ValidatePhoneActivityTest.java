/*
 * Walks the account-security flows that change the bound phone or the login password, each behind
 * an SMS code. The test backend records every code it sends, and code() reads it back from the
 * store. open() logs in and returns the intent a row of the account screen starts. tap() runs
 * queued main-thread work first, so views updated by earlier steps are current before the click.
 * The tests check both the server store and the locally cached login info.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import server.Store;

/** Account & security: change the bound phone or the login password, each after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ValidatePhoneActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Logs in as the seeded user before building the account screen, so each test that calls it
     * starts with a session.
     */
    private Intent open(int row) throws Exception {
        SeedLogin.alice(backend);
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        account.findViewById(row).performClick();
        return shadowOf(account).getNextStartedActivity();
    }

    private void tap(Activity activity, int id) {
        // Idling the main looper runs posted work, such as handling an earlier server response,
        // before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Waits until the backend has sent a code to this phone, then returns the last one it
     * recorded.
     */
    private String code(String phone) throws Exception {
        Store store = backend.server().store();
        BackendRule.await(() -> store.lastCode(phone) != null);
        return store.lastCode(phone);
    }

    @Test
    public void changesTheBoundPhoneOnlyWithTheRightCodes() throws Exception {
        Intent next = open(R.id.change_phone_cl);
        ValidatePhoneActivity validate = Robolectric.buildActivity(ValidatePhoneActivity.class, next).setup().get();
        tap(validate, R.id.get_code_tv);
        // The wrong code entered next is chosen to differ from the real one: 000000, unless the
        // real code is 000000, in which case 111111.
        String code = code("13800000001");
        ((EditText) validate.findViewById(R.id.code_et)).setText(code.equals("000000") ? "111111" : "000000");
        tap(validate, R.id.button_tv);
        // A wrong code produces an error text on screen and starts no next screen.
        BackendRule.await(() -> BackendRule.says(validate.getWindow().getDecorView(), "验证码错误"));
        assertNull(shadowOf(validate).getNextStartedActivity());

        ((EditText) validate.findViewById(R.id.code_et)).setText(code);
        tap(validate, R.id.button_tv);
        // With the right code, the screen starts the change-phone screen once the server accepts
        // it.
        BackendRule.await(() -> shadowOf(validate).peekNextStartedActivity() != null);
        next = shadowOf(validate).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.phone_et)).setText("13900000009");
        // The code for the new number is requested by this screen and read back for that number,
        // not for the old one.
        tap(change, R.id.get_code_tv);
        ((EditText) change.findViewById(R.id.code_et)).setText(code("13900000009"));
        tap(change, R.id.button_tv);

        BackendRule.await(() -> change.isFinishing());
        // The server holds the new number, and the cached login info must hold it too, or other
        // screens would still show the old one.
        assertEquals("13900000009", backend.server().store().user("10001").phone);
        assertEquals("13900000009", LoginUserInfoUtil.getLoginUserInfoBean().getPhone());
    }

    @Test
    public void setsANewLoginPasswordAfterTheCode() throws Exception {
        Intent next = open(R.id.change_password_cl);
        NewPasswordActivity activity = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        tap(activity, R.id.get_code_tv);
        ((EditText) activity.findViewById(R.id.code_et)).setText(code("13800000001"));
        // The same button first submits the code and, after it is accepted, submits the new
        // password.
        tap(activity, R.id.button_tv);
        ((EditText) activity.findViewById(R.id.password_et)).setText("newpass88");
        tap(activity, R.id.button_tv);

        BackendRule.await(() -> activity.isFinishing());
        assertEquals("newpass88", backend.server().store().user("10001").password);
        // Logging in with the new password checks that the server accepts it, not just that it was
        // stored.
        SeedLogin.logIn(backend, "13800000001", "newpass88");
    }

    @Test
    public void keepsTheNumberThatWasSentWhenTheFieldChangesMeanwhile() throws Exception {
        SeedLogin.alice(backend);
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        EditText phone = change.findViewById(R.id.phone_et);
        // The code is requested for this number; the field is changed only after submitting, to a
        // different one.
        phone.setText("13900000009");
        tap(change, R.id.get_code_tv);
        ((EditText) change.findViewById(R.id.code_et)).setText(code("13900000009"));
        tap(change, R.id.button_tv);
        // Editing the field while the request is in flight must not change which number gets
        // saved.
        phone.setText("13900000008");

        BackendRule.await(() -> change.isFinishing());
        // The cached phone is the one sent, 13900000009, not 13900000008 typed afterwards.
        assertEquals("13900000009", LoginUserInfoUtil.getLoginUserInfoBean().getPhone());
    }
}
