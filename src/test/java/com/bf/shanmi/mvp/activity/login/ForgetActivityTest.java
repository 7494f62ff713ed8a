/*
 * Resets a forgotten password while signed out. The phone of user 10002 asks for an SMS code, and
 * the code is read back from the store. The code and a new password are typed and Next is pressed.
 * Once the screen finishes, the stored password must be the new one and no SMS code may remain.
 */
package com.bf.shanmi.mvp.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Kotlin screens: reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void codeAndNewPasswordReplaceTheOldOne() throws Exception {
        KtSession.signedOut(backend.server());
        Store store = backend.server().store();
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800000002");
        // The code request goes to the backend, and the store keeps the last code sent per phone.
        activity.findViewById(R.id.btCode).performClick();
        // The code exists only after the request has been handled, so it is read after waiting
        // rather than right after the click.
        BackendRule.await(() -> store.lastCode("13800000002") != null);

        ((EditText) activity.findViewById(R.id.etCode)).setText(store.lastCode("13800000002"));
        ((EditText) activity.findViewById(R.id.etPassword)).setText("newpass789");
        // Moves the paused main looper's clock forward 350 ms, so tasks posted with up to that
        // delay after typing run before Next is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        activity.findViewById(R.id.btNext).performClick();

        BackendRule.await(activity::isFinishing);
        assertEquals("newpass789", store.userByPhone("13800000002").password);
        // An empty smsCodes map shows the code was used up by the reset, not left for reuse.
        assertTrue(store.smsCodes.isEmpty());
    }
}
