/*
 * Checks the about screen against the test backend with alice seeded. The contact text views are
 * awaited until they show the mailbox, phone and QQ values. The service row must raise a
 * CommomDialog. The agreement link must start AppSynopsisActivity, whose WebView is then awaited
 * until it loads the agreement address.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.dialog.CommomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** About us: the contact mailbox and customer service, and the user agreement opened from the server's address. */
@RunWith(RobolectricTestRunner.class)
public class AboutMyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheMailboxAndOpensTheAgreement() throws Exception {
        SeedLogin.alice(backend);
        AboutMyActivity about = Robolectric.buildActivity(AboutMyActivity.class).setup().get();
        // The text is compared with contentEquals because getText returns a CharSequence, which
        // need not be a String.
        BackendRule.await(() -> "service@app.example".contentEquals(((TextView) about.findViewById(R.id.tv_email)).getText()));

        BackendRule.await(() -> "400-800-1234".contentEquals(((TextView) about.findViewById(R.id.phone_tv)).getText())
                && "800012345".contentEquals(((TextView) about.findViewById(R.id.qq_tv)).getText()));
        about.findViewById(R.id.service_ll).performClick(); // customer service: the phone number in a dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialog);

        // Moving the main looper's clock ten minutes ahead lets main-thread work posted with
        // delays up to that length run before the agreement link is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        about.findViewById(R.id.tv_user_xy).performClick();
        // getNextStartedActivity hands back the intent the click recorded. That intent is then
        // passed to a real build of AppSynopsisActivity, so the page receives its extras.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AppSynopsisActivity.class.getName(), intent.getComponent().getClassName());
        AppSynopsisActivity page = Robolectric.buildActivity(AppSynopsisActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the requested URL instead of fetching it, so the
        // last loaded URL is all that can be compared.
        BackendRule.await(() -> "http://www.app.example/about/agreement.html".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
