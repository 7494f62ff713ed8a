/*
 * Walks the account-deletion flow with alice seeded. The home screen is built first and is later
 * polled for the screen it starts. The account screen's logout row must start ApplyLogoutActivity.
 * A first confirm click without ticking the notice must show a warning toast and leave the button
 * on its first step. After ticking, a second click moves to the confirm step. Only the third click
 * marks the user cancelled in the store and returns to phone login with no user id saved.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

/** Account & security → delete my account: agree, next, confirm; the account is gone and the app is back at login. */
@RunWith(RobolectricTestRunner.class)
public class ApplyLogoutActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void deletesTheAccountOnlyAfterTheNoticeIsAgreedTo() throws Exception {
        SeedLogin.alice(backend);
        // The login screen is expected to be started from this home activity, which is why the
        // home activity's started intents are drained below.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        account.findViewById(R.id.logout).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(ApplyLogoutActivity.class.getName(), next.getComponent().getClassName());
        ApplyLogoutActivity apply = Robolectric.buildActivity(ApplyLogoutActivity.class, next).setup().get();
        TextView confirm = apply.findViewById(R.id.confirm);

        confirm.performClick();
        // Idling the main looper lets the toast be posted before ShadowToast is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请阅读并勾选闪米账号注销须知"));
        assertEquals("下一步", confirm.getText().toString());

        apply.findViewById(R.id.select_module).performClick();
        confirm.performClick();
        assertEquals("确认注销", confirm.getText().toString());
        // Reaching the confirm step must not yet cancel the account.
        assertTrue(!backend.server().store().user("10001").cancelled);
        confirm.performClick();

        List<String> opened = new ArrayList<>();
        BackendRule.await(() -> {
            // Each pass empties the home activity's queue of started intents and collects the
            // class names of those that have a component. The opened list persists across passes,
            // so a login intent seen on an earlier pass still counts.
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) opened.add(i.getComponent().getClassName());
            }
            return opened.contains(NewLoginPhoneActivity.class.getName());
        });
        assertTrue(backend.server().store().users.get("10001").cancelled);
        // A null user id in the saved login info shows that the local session was cleared as well
        // as the server account.
        assertEquals(null, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }
}
