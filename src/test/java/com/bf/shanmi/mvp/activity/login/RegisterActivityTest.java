/*
 * Registers a new account with an SMS code, then logs in with it. The fillIn helper signs out,
 * requests a code for PHONE, waits for it in the store, fills nickname, code and password, and
 * presses register. The happy path then follows the started intent into LoginActivity and checks
 * that the logged-in user is the one just created. With a wrong code, no account may exist for the
 * phone.
 */
package com.bf.shanmi.mvp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Kotlin screens: register with an SMS code, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The phone number must belong to no account when the run starts, or both tests would fail.
     */
    private static final String PHONE = "13900000077";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A null code means the real code from the store is typed; any other value is typed as it is.
     */
    private RegisterActivity fillIn(String code) throws Exception {
        KtSession.signedOut(backend.server());
        Store store = backend.server().store();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(PHONE);
        activity.findViewById(R.id.btCode).performClick();
        // The code is in the store only after the request is handled, and the next lines read it,
        // so the wait has to come first.
        BackendRule.await(() -> store.lastCode(PHONE) != null);
        ((EditText) activity.findViewById(R.id.etUserName)).setText("Newbie");
        ((EditText) activity.findViewById(R.id.etCode)).setText(code == null ? store.lastCode(PHONE) : code);
        ((EditText) activity.findViewById(R.id.etPassword)).setText("pass123456");
        activity.findViewById(R.id.btRegister).performClick();
        return activity;
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        RegisterActivity activity = fillIn(null);
        // The register screen finishing marks the end of a successful registration.
        BackendRule.await(activity::isFinishing);
        Store.User created = backend.server().store().userByPhone(PHONE);
        assertEquals("Newbie", created.nickname);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent the register screen started, so any extras it
        // passed along reach the login screen too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPassword)).setText("pass123456");
        login.findViewById(R.id.btLogin).performClick();
        BackendRule.await(() -> Constants.INSTANCE.user() != null);
        // The store keeps user ids as strings and the client as an Integer, so the client id is
        // turned into a string to compare.
        assertEquals(created.userId, String.valueOf(Constants.INSTANCE.user().getUserId()));
    }

    @Test
    public void wrongCodeCreatesNoAccount() throws Exception {
        // A fixed code that the test expects the server to reject.
        RegisterActivity activity = fillIn("000000");
        BackendRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // userByPhone returning null shows the rejected code created no account.
        assertNull(backend.server().store().userByPhone(PHONE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
