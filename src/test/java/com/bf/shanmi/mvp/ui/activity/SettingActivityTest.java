/*
 * Checks the newer settings hub. The first test signs in by hand with a fresh token, seeds
 * videoPrice 30 and chatSum 7, and waits for both rows to show them. It then sets 42 through the
 * message dialog and checks both the row and the server. The logout test confirms the prompt and
 * expects the last started screen to be NewLoginPhoneActivity. The ad test opens AletterActivity
 * from its row and checks that skipping only finishes it.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.dialog.SetSunNumberDialog;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import server.Store;

/** Settings hub: loads my settings and prices; the message sunshine value is set through its dialog; log out; the open-screen ad preview returns here. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void setsTheMessageSunshineValue() throws Exception {
        // Signs in directly rather than through SeedLogin: it issues a token and maps it to user
        // 10001. It stores a login bean with that token as userSign, and saves the same token as
        // apiToken.
        Store store = backend.server().store();
        String token = store.newToken();
        store.apiTokens.put(token, "10001");
        LoginUserInfoUtil.setLoginUserInfoBean(new Gson().fromJson(
                "{\"userId\":\"10001\",\"userSign\":\"" + token + "\"}", LoginMessage.class));
        new ShanSharedPreferencesHelper().put("apiToken", token);
        // The price row shows 30 followed by the unit suffix, and the count row shows 7.
        store.user("10001").settings.put("videoPrice", "30");
        store.user("10001").settings.put("chatSum", "7");

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reads the activity's view fields directly, so both must stay accessible from this
        // package.
        BackendRule.await(() -> "30阳光".contentEquals(activity.set_video_call_price_tv.getText())
                && "7".contentEquals(activity.chat_count_tv.getText()));
        Thread.sleep(350);
        activity.findViewById(R.id.chat_sun_count_cl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The count row must open SetSunNumberDialog specifically.
        assertEquals(SetSunNumberDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.input_number_edt)).setText("42");
        dialog.findViewById(R.id.confirm_tv).performClick();

        // The row updates to 42, and the server then holds the same value.
        BackendRule.await(() -> "42".contentEquals(activity.chat_count_tv.getText()));
        assertEquals("42", store.user("10001").settings.get("chatSum"));
    }

    @Test
    public void logsOutAfterConfirmingAndOpensTheLogin() throws Exception {
        SeedLogin.alice(backend);
        com.bf.shanmi.index.main.IndexActivity home =
                Robolectric.buildActivity(com.bf.shanmi.index.main.IndexActivity.class).setup().get();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Advances the looper by ten minutes of virtual time so that any delayed startup tasks run
        // before the tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        activity.findViewById(R.id.exit_tv).performClick();
        Dialog confirm = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_positive_bt) != null) confirm = d;
        }
        // Confirms the logout prompt found above; a missing prompt leaves confirm null and this
        // line throws.
        confirm.findViewById(R.id.dialog_positive_bt).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        String opened = null;
        // Drains every started intent and keeps the last class that is named, as the older hub's
        // test does.
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()) != null; ) {
            opened = i.getComponent() == null ? opened : i.getComponent().getClassName();
        }
        // This hub ends on NewLoginPhoneActivity, while the older hub ends on LogInActivity.
        assertEquals(NewLoginPhoneActivity.class.getName(), opened);
        assertEquals(false, LoginUserInfoUtil.isLogin());
    }

    @Test
    public void openScreenAdPreviewReturnsToSettings() throws Exception {
        SeedLogin.alice(backend);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.cl_setting_aletter).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AletterActivity.class.getName(), opened.getComponent().getClassName());
        AletterActivity ad = Robolectric.buildActivity(AletterActivity.class, opened).setup().get();

        // Skipping the ad starts no screen and only finishes the ad, which returns the user to
        // settings.
        ad.findViewById(R.id.tv_jump).performClick();
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
        assertEquals(true, ad.isFinishing());
    }
}
