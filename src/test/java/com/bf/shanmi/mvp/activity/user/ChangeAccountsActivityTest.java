/*
 * Fills the five number fields on the account-change screen and submits them. The server is
 * expected to flag the first number as taken and the screen to lock that field. A second tap on
 * the same button saves a free number and closes the screen, after which the stored user's number
 * is checked.
 */
package com.bf.shanmi.mvp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: ask for five account numbers, see which are taken, switch to a free one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void takenNumbersAreLockedAndAFreeOneIsSaved() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        ChangeAccountsActivity activity = Robolectric.buildActivity(ChangeAccountsActivity.class).setup().get();
        int[] fields = {R.id.etNumOne, R.id.etNumTwo, R.id.etNumThree, R.id.etNumFour, R.id.etNumFive};
        // The first number is expected to be registered already; the test expects the last one,
        // "6600004", to be the number finally saved.
        String[] asked = {"8800002", "6600001", "6600002", "6600003", "6600004"};
        for (int i = 0; i < 5; i++) ((EditText) activity.findViewById(fields[i])).setText(asked[i]);
        activity.findViewById(R.id.ivUp).performClick();

        // isOk turns true once the availability answer has been applied to the fields, so the
        // messages are only read after that.
        BackendRule.await(() -> activity.isOk());
        assertEquals("您填写的号码已被别人注册", ((TextView) activity.findViewById(R.id.tvNumOne)).getText().toString());
        assertFalse(activity.findViewById(R.id.etNumOne).isEnabled());

        // The second tap on the same button, made after the check, submits the choice instead of
        // checking again.
        activity.findViewById(R.id.ivUp).performClick();
        BackendRule.await(activity::isFinishing);
        assertEquals("6600004", backend.server().store().user("10001").smNum);
    }
}
