/*
 * Submits a wrong current password and waits for the error text on screen, then checks that the
 * stored password is unchanged. It then corrects only the current-password field, submits again,
 * and checks that the new password typed earlier replaced the old one.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old change-password form: the current password must be right before the new one is kept. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void changesThePasswordOnlyWithTheCurrentOne() throws Exception {
        SeedLogin.alice(backend);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_edt)).setText("wrong1234");
        ((EditText) activity.findViewById(R.id.input_new_edt)).setText("fresh2024");
        activity.findViewById(R.id.submit_tv).performClick();
        // Waits until the error text appears in the screen's view tree.
        BackendRule.await(() -> BackendRule.says(activity.getWindow().getDecorView(), "原密码错误"));
        // The rejected attempt left the stored password as it was.
        assertEquals("abc123456", backend.server().store().user("10001").password);

        ((EditText) activity.findViewById(R.id.input_edt)).setText("abc123456");
        activity.findViewById(R.id.submit_tv).performClick();
        // The screen finishing marks a successful change.
        BackendRule.await(activity::isFinishing);
        assertEquals("fresh2024", backend.server().store().user("10001").password);
    }
}
