/*
 * Runs the forgotten-password flow across three screens, starting from the password login. The
 * proving screen asks the server for an SMS code to Bob's phone; the code is read back from the
 * Store and typed either as sent or altered. The update screen then submits a new password. The
 * right code must change the stored password and reopen password login; a wrong code must show the
 * server's message, start nothing and leave the seeded password.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bf.shanmi.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password: password login → forgot password → code → new password. */
@RunWith(RobolectricTestRunner.class)
public class NewForgetPwdProvingActivityTest {

    private static final String PHONE = "13800000002";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The intent is held in a one-element array because a lambda cannot assign a local variable;
     * the poll ends as soon as any activity has been started.
     */
    private static Intent awaitNext(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the reset from the password login, asks for a code and types the given one; answers the new-password page. */
    private NewForgetPwdUpdateActivity prove(boolean rightCode) throws Exception {
        NewLoginPwdActivity login = Robolectric.buildActivity(NewLoginPwdActivity.class).setup().get();
        login.tvForgetPassword.performClick();
        Intent proving = awaitNext(login);
        assertEquals(NewForgetPwdProvingActivity.class.getName(), proving.getComponent().getClassName());

        NewForgetPwdProvingActivity activity = Robolectric.buildActivity(NewForgetPwdProvingActivity.class, proving).setup().get();
        activity.etAccount.setText(PHONE);
        activity.tvProving.performClick();
        // The code is made by the server, so the test waits until the Store has recorded one for
        // this phone.
        BackendRule.await(() -> backend.server().store().lastCode(PHONE) != null);
        String code = backend.server().store().lastCode(PHONE);
        // A wrong code is six digits other than the real one: 000000, or 111111 if the real code
        // is 000000.
        activity.etProving.setText(rightCode ? code : (code.equals("000000") ? "111111" : "000000"));
        // Sleeps 350 ms of wall time, over a 300 ms tap window like the login screen's, before
        // tapping next.
        Thread.sleep(350);
        activity.btnNext.performClick();
        Intent update = awaitNext(activity);
        // The update screen opens even for a wrong code; the code is only judged when confirm is
        // tapped there.
        NewForgetPwdUpdateActivity next = Robolectric.buildActivity(NewForgetPwdUpdateActivity.class, update).setup().get();
        next.etNewPwd.setText("newpass77");
        next.etReNewPwd.setText("newpass77");
        Thread.sleep(350);
        next.btnConfirm.performClick();
        return next;
    }

    @Test
    public void rightCodeSetsTheNewPasswordAndOpensPasswordLogin() throws Exception {
        NewForgetPwdUpdateActivity activity = prove(true);

        assertEquals(NewLoginPwdActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        assertEquals("newpass77", backend.server().store().userByPhone(PHONE).password);
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() throws Exception {
        NewForgetPwdUpdateActivity activity = prove(false);

        BackendRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal nothing is started from the update screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Bob's seeded password is unchanged.
        assertEquals("bob123456", backend.server().store().userByPhone(PHONE).password);
    }
}
