/*
 * Tests the password login and the forgot-password form against the BackendRule server. logIn
 * builds a fresh login screen for each attempt, so a wrong try and a right try do not share state.
 * The forgot-password test requests a code, reads it back from the store, and toggles password
 * visibility twice. It then submits and waits until the new password is saved and the form
 * finishes.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old login form (StartActivity → LogInActivity) and its forgot-password form. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Depth-first search of a view tree for a TextView with exactly this text. This is how the
     * error message is found without knowing which view holds it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Fills the activity's public fields directly and taps login. It returns without waiting, so
     * callers must await the result.
     */
    private LogInActivity logIn(String phone, String password) {
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        activity.phone_edt.setText(phone);
        activity.input_password_edt.setText(password);
        activity.login_tv.performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensTheOldHomeAndAWrongOneIsShown() throws Exception {
        LogInActivity wrong = logIn("13800000001", "wrong123");
        BackendRule.await(() -> shows(wrong.getWindow().getDecorView(), "账号或密码错误"));
        // Nothing is started after a wrong password, so the home screen must not open.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        LogInActivity right = logIn("13800000001", "abc123456");
        // A one-element array lets the lambda store the intent it takes, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(right).getNextStartedActivity()) != null);
        assertEquals(NewIndexActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void forgotPasswordFormMasksAgainAndSetsTheNewPassword() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.forget_password_tv).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        String phone = "13800000003";
        ((EditText) forget.findViewById(R.id.phone_edt)).setText(phone);
        forget.findViewById(R.id.get_code_tv).performClick();
        // The code is read from the server store rather than typed in, so the test has to wait
        // until the server has recorded one for this phone.
        BackendRule.await(() -> backend.server().store().lastCode(phone) != null);
        ((EditText) forget.findViewById(R.id.input_code_edt)).setText(backend.server().store().lastCode(phone));
        EditText password = forget.findViewById(R.id.input_password_edt);
        password.setText("carol456");
        // Two taps switch the password from masked to visible and back. The idle after each tap
        // lets any posted UI change run.
        for (int tap = 0; tap < 2; tap++) {
            forget.findViewById(R.id.switchover_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Masked means the class is text with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        forget.findViewById(R.id.login_tv).performClick();

        BackendRule.await(() -> "carol456".equals(backend.server().store().userByPhone(phone).password));
        BackendRule.await(forget::isFinishing);
    }
}
