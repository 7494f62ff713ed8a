package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** About us: the contact mailbox, and the user agreement opened from the server's address. */
@RunWith(RobolectricTestRunner.class)
public class AboutMyActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheMailboxAndOpensTheAgreement() throws Exception {
        SeedLogin.alice(backend);
        AboutMyActivity about = Robolectric.buildActivity(AboutMyActivity.class).setup().get();
        BackendRule.await(() -> "service@app.example".contentEquals(((TextView) about.findViewById(R.id.tv_email)).getText()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        about.findViewById(R.id.tv_user_xy).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(AppSynopsisActivity.class.getName(), intent.getComponent().getClassName());
        AppSynopsisActivity page = Robolectric.buildActivity(AppSynopsisActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        BackendRule.await(() -> "http://www.app.example/about/agreement.html".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
