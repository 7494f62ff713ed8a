/*
 * Logs in with phone and password. Before each test the session is signed out, and the shared
 * logIn helper opens the login screen, types both fields and presses the login button. A right
 * password must keep user 10001, register the app's token in the store and start MainActivity. A
 * wrong password must leave no user and start no screen.
 */
package com.bf.shanmi.mvp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bf.frame.http.HttpContent;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Kotlin screens: log in with phone + password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Every test starts signed out, so a user kept from an earlier test cannot make the login look
     * successful.
     */
    @Before
    public void signedOut() {
        KtSession.signedOut(backend.server());
    }

    /**
     * Returns right after the click without waiting; each test waits on its own outcome.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordKeepsTheUserAndOpensMain() throws Exception {
        LoginActivity activity = logIn("13800000001", "abc123456");

        BackendRule.await(() -> Constants.INSTANCE.user() != null);
        assertEquals(Integer.valueOf(10001), Constants.INSTANCE.user().getUserId());
        // The store maps app tokens to user ids. Looking up the client's current token must give
        // "10001", so client and server agree on the session.
        assertEquals("10001", backend.server().store().appTokens.get(HttpContent.INSTANCE.getToken()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysSignedOut() throws Exception {
        LoginActivity activity = logIn("13800000001", "wrong-pass");

        // Waiting for the error toast first makes the null checks below run after the answer, not
        // before it.
        BackendRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Constants.INSTANCE.user());
        // null from getNextStartedActivity means the login screen started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
