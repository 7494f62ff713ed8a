/*
 * Drives SMS-code login through the phone screen and the code screen. askCode types the phone,
 * ticks the agreement, taps next and opens the code screen from the intent started; typeCode
 * writes a code into the code view. A new phone goes on to the set-password screen and ends on
 * IndexActivity with the password stored. A known phone is refused with a wrong code and stays
 * put, then gets through with the right code; codes are read from the server Store.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Log in / sign up with phone and SMS code; a new user then sets a password. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginPhoneActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Phone page: types the phone, agrees, taps next; answers the code page it opens. */
    private NewLoginPhoneCodeActivity askCode(String phone) throws Exception {
        NewLoginPhoneActivity activity = Robolectric.buildActivity(NewLoginPhoneActivity.class).setup().get();
        activity.etAccount.setText(phone);
        // The agreement box is ticked before next is tapped.
        activity.agreementModel.performClick();
        activity.btnNext.performClick();
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda; the poll ends once any
        // activity has been started.
        BackendRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewLoginPhoneCodeActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(NewLoginPhoneCodeActivity.class, next[0]).setup().get();
    }

    private static void typeCode(NewLoginPhoneCodeActivity activity, String code) {
        // The last child of the verify-code group is taken as its text input; the cast throws
        // ClassCastException if that child is not an EditText.
        ViewGroup box = activity.vcvVerifyCode;
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(code);
    }

    private static Intent awaitNext(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newPhoneSignsUpWithTheCodeAndSetsAPassword() throws Exception {
        String phone = "13900000009";
        NewLoginPhoneCodeActivity code = askCode(phone);
        // The code typed is the last one the server recorded for this phone.
        typeCode(code, backend.server().store().lastCode(phone));

        Intent setPwd = awaitNext(code);
        assertEquals(NewLoginPhoneSetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        NewLoginPhoneSetPwdActivity pwd = Robolectric.buildActivity(NewLoginPhoneSetPwdActivity.class, setPwd).setup().get();
        pwd.etPassword.setText("secret99");
        pwd.etRePassword.setText("secret99");
        // Sleeps 350 ms, past a 300 ms tap window, before tapping login.
        Thread.sleep(350);
        pwd.btnLogin.performClick();

        // Setting the password leads to IndexActivity, and the new user exists in the Store with
        // the password typed.
        assertEquals(IndexActivity.class.getName(), awaitNext(pwd).getComponent().getClassName());
        Store.User user = backend.server().store().userByPhone(phone);
        assertEquals("secret99", user.password);
    }

    @Test
    public void knownPhoneLogsInWithTheCodeButNotWithAWrongOne() throws Exception {
        String phone = "13800000001";
        NewLoginPhoneCodeActivity code = askCode(phone);
        String right = backend.server().store().lastCode(phone);
        // A wrong code is six digits other than the real one: 000000, or 111111 if the real code
        // is 000000.
        typeCode(code, right.equals("000000") ? "111111" : "000000");

        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code starts no activity.
        assertNull(shadowOf(code).getNextStartedActivity());

        // The right code typed on the same screen after a failure must still log in.
        typeCode(code, right);
        assertEquals(IndexActivity.class.getName(), awaitNext(code).getComponent().getClassName());
    }
}
