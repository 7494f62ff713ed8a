/*
 * Signed in as user 10001, taps the test-host button and checks that the chosen host is saved in
 * the share_date preferences under SELECT_APP_DOMAIN. It then confirms the prompt that appears,
 * and checks that the login screen is started and that the user is no longer signed in.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

/** Debug switch of the backend: the chosen host is stored for the next start, and the user signs in again. */
@RunWith(RobolectricTestRunner.class)
public class SelectIPActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void switchingToTheTestHostStoresItAndAsksToSignInAgain() throws Exception {
        SeedLogin.alice(backend);
        SelectIPActivity activity = Robolectric.buildActivity(SelectIPActivity.class).setup().get();
        activity.findViewById(R.id.btn_test).performClick();
        // Runs the posted work so the host is saved and the prompt is shown before either is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://api-dev.example", RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_date", Context.MODE_PRIVATE).getString("SELECT_APP_DOMAIN", null));
        // Takes the last shown dialog that is still showing and has a positive button. If none is
        // found, prompt stays null and the next line throws, failing the test.
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_positive_bt) != null) prompt = d;
        }
        prompt.findViewById(R.id.dialog_positive_bt).performClick();

        // Confirming leads to the login screen.
        assertEquals(LogInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginUserInfoUtil.isLogin());
    }
}
