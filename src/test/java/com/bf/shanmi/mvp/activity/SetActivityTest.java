/*
 * Logs out from the settings screen. After signing in, the test clicks the quit row, finds the
 * confirm dialog among those shown and taps its OK button. It then checks that the stored user is
 * cleared, that the settings screen is finishing, and that the next started screen is login.
 */
package com.bf.shanmi.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Kotlin screens: log out from the settings screen and land on login. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void quitLogsOutAndOpensLogin() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.llQuit).performClick();
        Dialog confirm = null;
        // Every shown dialog is checked; the last one that has a tvOk button is used as the
        // confirm dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tvOk) != null) confirm = d;
        confirm.findViewById(R.id.tvOk).performClick();

        // Constants.INSTANCE.user() returning null is the sign that logging out removed the kept
        // user.
        assertNull(Constants.INSTANCE.user());
        assertTrue(set.isFinishing());
        // getNextStartedActivity consumes the login intent, so a later call in this test would see
        // nothing.
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
