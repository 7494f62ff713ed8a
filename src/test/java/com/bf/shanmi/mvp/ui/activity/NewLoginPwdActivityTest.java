/*
 * Exercises password login. logIn fills the phone and password fields, ticks the agreement,
 * advances the main-looper clock ten minutes and taps login. The tests then check either the saved
 * login and a start of IndexActivity, or the server's error toast with no navigation. The last
 * test checks that the eye icon turns off the password masking.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.index.main.IndexActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginPwdActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private NewLoginPwdActivity logIn(String phone, String password) {
        NewLoginPwdActivity activity = Robolectric.buildActivity(NewLoginPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.agreement_model).performClick();
        // the screen drops a tap that comes within 300 ms of the last one (its last tap time is static, so
        // it may be from an earlier screen): the user taps a while after opening it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensHome() throws Exception {
        NewLoginPwdActivity activity = logIn("13800000001", "abc123456");

        // Waiting on isLogin shows the response was handled and the user saved before the user id
        // is read.
        BackendRule.await(() -> LoginUserInfoUtil.isLogin());
        assertEquals("10001", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        // Read after the login is saved, so the start of the home screen has had time to happen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        NewLoginPwdActivity activity = logIn("13800000001", "wrong-pass");

        // Waits for any toast and then compares its text, so a different message fails showing the
        // actual text.
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordStartsMaskedAndTheEyeShowsIt() {
        NewLoginPwdActivity activity = Robolectric.buildActivity(NewLoginPwdActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.etPassword);
        // The field starts masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.ivEye).performClick();
        // One tap on the eye removes the masking.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
