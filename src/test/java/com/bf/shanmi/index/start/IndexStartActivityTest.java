/*
 * Checks the start screen's routing: a first run shows the agreement dialog, agreeing leads to
 * phone login, and a logged-in user who agreed goes to the home screen. next idles the main looper
 * so that posted starts run, then takes the next started intent; each call consumes one intent.
 * The second test also builds the home from the start screen's intent, checks its four tabs and
 * buttons, and after home has stored the notice flag, starts the start screen again to see it open
 * the notice screen.
 */
package com.bf.shanmi.index.start;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.ui.activity.AletterActivity;
import com.bf.shanmi.mvp.ui.activity.NewLoginPhoneActivity;
import com.blankj.utilcode.util.SPUtils;

import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The start: agreement on the first run, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class IndexStartActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Idling first lets starts posted to the main looper run; getNextStartedActivity removes the
     * intent it returns, so repeated calls move on through the started screens.
     */
    private Intent next(IndexStartActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeingOpensPhoneLogin() {
        IndexStartActivity activity = Robolectric.buildActivity(IndexStartActivity.class).setup().get();
        Dialog agreement = null;
        // Of all dialogs shown so far, the last one still showing that has an agree button is
        // taken.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.agree) != null) {
                agreement = dialog;
            }
        }
        assertNotNull(agreement);

        agreement.findViewById(R.id.agree).performClick();

        assertEquals(NewLoginPhoneActivity.class.getName(), next(activity).getComponent().getClassName());
        // Agreeing stores the isAgree flag, which decides whether later starts show the dialog.
        assertTrue(SPUtils.getInstance().getBoolean("isAgree"));
    }

    @Test
    public void loggedInUserWhoAgreedGoesToTheHomeScreenWithItsFourTabs() throws Exception {
        // The flag is stored before the activity starts, so no agreement dialog interrupts the
        // route.
        SPUtils.getInstance().put("isAgree", true);
        SeedLogin.logIn(backend, "13800000001", "abc123456");

        IndexStartActivity activity = Robolectric.buildActivity(IndexStartActivity.class).setup().get();
        Intent home = next(activity);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The start screen finishes itself once it has routed to home.
        assertTrue(activity.isFinishing());

        // The home is built from the very intent the start screen produced, extras included.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = index.getSupportFragmentManager().getFragments().get(0);
        for (String tab : new String[]{"home", "video", "news", "mine"}) {
            assertNotNull(tab, tabs.getChildFragmentManager().findFragmentByTag(tab));
        }
        // Of the four tabs, "home" is the one visible at first.
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("home").isVisible());
        for (int button : new int[]{R.id.rlFind, R.id.rlHome, R.id.rlNews, R.id.rlMine}) {
            assertTrue(tabs.getView().findViewById(button).isShown());
        }

        // home keeps the server's notice page (open-screen ad, valid until a time in ms); the next start shows it
        BackendRule.await(() -> "1".equals(new ShanSharedPreferencesHelper().getSharedPreference("start_statues1", "0")));
        // A fresh start screen, built after the flag is stored, now routes to the notice screen.
        Intent notice = next(Robolectric.buildActivity(IndexStartActivity.class).setup().get());
        assertEquals(AletterActivity.class.getName(), notice.getComponent().getClassName());
        // Only checks that the notice screen can be created from that intent; no assertion
        // follows.
        Robolectric.buildActivity(AletterActivity.class, notice).setup();
    }
}
