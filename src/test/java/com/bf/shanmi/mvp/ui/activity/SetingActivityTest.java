/*
 * Checks the older settings screen. One test shows that the privacy setting chatSum, seeded as 5,
 * appears on its row, and that a value typed into the video row's dialog is stored as
 * videoCommentSun. The other builds the older home screen and the settings screen, confirms the
 * logout prompt, and checks that the last screen started was LogInActivity and that the user is
 * signed out.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import server.Store;

/** The older settings screen's sunshine rows: the prices the privacy settings hold, and a new video-comment price; 退出登录 from the older hub. */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void rowsShowTheStoredPricesAndANewOneIsStored() throws Exception {
        SeedLogin.alice(backend);
        Store.User alice = backend.server().store().user("10001");
        // The seeded chatSum of 5 is the value the set_gif_tv row must show.
        alice.settings.put("chatSum", "5");
        SetingActivity screen = Robolectric.buildActivity(SetingActivity.class).setup().get();
        BackendRule.await(() -> "5".contentEquals(((TextView) screen.findViewById(R.id.set_gif_tv)).getText()));

        Thread.sleep(350);
        // The video row opens a number dialog, which is the latest dialog shown.
        screen.findViewById(R.id.set_video_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_number_edt)).setText("22");
        dialog.findViewById(R.id.confirm_tv).performClick();
        // The typed 22 is saved under videoCommentSun for user 10001.
        BackendRule.await(() -> "22".equals(alice.settings.get("videoCommentSun")));
    }

    @Test
    public void logsOutToTheOlderLogin() throws Exception {
        SeedLogin.alice(backend);
        // The home screen is built first, and the started intents are read through its shadow
        // below.
        NewIndexActivity home = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
        SetingActivity activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
        // Advances the looper by one second so startup work on both screens finishes before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(350);
        activity.findViewById(R.id.out_app_tv).performClick();
        Dialog confirm = null;
        // Picks the last showing dialog that has a positive button; the next line throws if there
        // is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_positive_bt) != null) confirm = d;
        }
        confirm.findViewById(R.id.dialog_positive_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String opened = null;
        // Drains every started intent and keeps the class of the last one that names a component,
        // so earlier screens and implicit intents do not affect the assertion.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            opened = i.getComponent() == null ? opened : i.getComponent().getClassName();
        }
        assertEquals(LogInActivity.class.getName(), opened);
        assertFalse(LoginUserInfoUtil.isLogin());
    }
}
