/*
 * Exercises teenager mode through its screens and the local record from DBController. open waits
 * for a screen started by another, checks its class and builds it; type fills edit_underline, and
 * the password screens act on the digits with no further click; switchOn writes the on flag "1"
 * and password 246810 straight into the stored record. The tests turn the mode on by typing a
 * password twice and off with it, turn it off after the SMS code reset, and unlock the daily limit
 * from the time-over dialog on the home screen. KasumiUtils.isAntiAddictioni reports whether the
 * mode is on.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.Collections;

/** Teenager mode: on and off with its password, the SMS-verified reset, and the password that lifts the daily limit. */
@RunWith(RobolectricTestRunner.class)
public class TeenagersActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then consumes
        // the intent so a later call sees the next one.
        BackendRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, String digits) {
        ((EditText) activity.findViewById(R.id.edit_underline)).setText(digits);
    }

    /**
     * Updates the record selectData returns in place, setting the mode on without going through
     * the password screens.
     */
    private static void switchOn() {
        AdolescentBean record = DBController.getInstance().selectData();
        record.setIsAntiAddictioni("1");
        record.setPassWord("246810");
        DBController.getInstance().updateData(record);
    }

    @Test
    public void turnsOnAndOffWithItsPassword() throws Exception {
        SeedLogin.alice(backend);
        TeenagersActivity teenagers = Robolectric.buildActivity(TeenagersActivity.class).setup().get();
        assertEquals("未开启", ((TextView) teenagers.findViewById(R.id.tv_switch)).getText().toString());
        teenagers.findViewById(R.id.tv_switch).performClick();
        SettingTeenagersPasswordActivity first = open(teenagers, SettingTeenagersPasswordActivity.class);
        type(first, "246810");
        SettingTeenagersPasswordAgainActivity again = open(first, SettingTeenagersPasswordAgainActivity.class);
        type(again, "246810");
        // The same six digits typed on both screens turn the mode on.
        assertTrue(KasumiUtils.isAntiAddictioni());

        // Lets work posted by the password screens run before the switch is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        teenagers.findViewById(R.id.tv_switch).performClick();
        SettingTeenagersPasswordActivity off = open(teenagers, SettingTeenagersPasswordActivity.class);
        // A wrong password keeps the mode on and shows tv_tips_two; the right one then turns it
        // off and finishes the screen.
        type(off, "111111");
        assertTrue(KasumiUtils.isAntiAddictioni());
        assertEquals(View.VISIBLE, off.findViewById(R.id.tv_tips_two).getVisibility());
        type(off, "246810");
        assertFalse(KasumiUtils.isAntiAddictioni());
        assertTrue(off.isFinishing());
    }

    @Test
    public void forgottenPasswordTurnsItOffAfterTheSmsCode() throws Exception {
        SeedLogin.alice(backend);
        switchOn();
        TeenagersActivity teenagers = Robolectric.buildActivity(TeenagersActivity.class).setup().get();
        teenagers.findViewById(R.id.tv_forget).performClick();
        TeenagersFrogetPasswordActivity forgot = open(teenagers, TeenagersFrogetPasswordActivity.class);
        forgot.findViewById(R.id.get_code_tv).performClick();
        // The wait ends once the backend holds a code for this phone; that code is then typed into
        // code_et.
        BackendRule.await(() -> backend.server().store().lastCode("13800000001") != null);
        ((EditText) forgot.findViewById(R.id.code_et)).setText(backend.server().store().lastCode("13800000001"));
        shadowOf(Looper.getMainLooper()).idle();
        forgot.findViewById(R.id.button_tv).performClick();

        // A correct code returns to TeenagersActivity with the mode off.
        open(forgot, TeenagersActivity.class);
        assertFalse(KasumiUtils.isAntiAddictioni());
    }

    @Test
    public void passwordLiftsTheDailyLimit() throws Exception {
        SeedLogin.alice(backend);
        switchOn();
        // a phone always lists the app's own task, the home screen on top; the host lists none
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // IndexActivity is listed as the top of the task so the time-over check sees the home
        // screen in front.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), IndexActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Posting with the "TeenagerService" tag on this EventBus triggers the limit check; idling
        // lets the time-over dialog show.
        EventBus.getDefault().post("", "TeenagerService");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog timeOver = null;
        // The showing TimeOverActivity dialog is the one whose btn leads to the password screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof TimeOverActivity && d.isShowing()) timeOver = d;
        }
        timeOver.findViewById(R.id.btn).performClick();

        SettingTeenagersPasswordActivity unlock = open(home, SettingTeenagersPasswordActivity.class);
        type(unlock, "246810");
        assertTrue(unlock.isFinishing());
        // The right password clears the time-over flag to "0" and sets the online time to "40".
        assertEquals("0", DBController.getInstance().selectData().getIsTimeOver());
        assertEquals("40", DBController.getInstance().selectData().getOnLineTime());
    }
}
