/*
 * Tests the help center reached from settings, against the BackendRule server. The test waits for
 * the server's topics, taps the second one and checks that the article intent carries its title.
 * It then polls until the customer-service dialog shows the phone number. next and says are shared
 * helpers: one waits for and takes the next started intent, the other searches a view tree for
 * exact text.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

/** Settings → help center: the topics from the server open their article; the service line shows its number. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Waits until some activity start is queued, using peek so that nothing is consumed. It then
     * takes that intent, so two calls in a row return two different starts.
     */
    private static Intent next(Activity from) throws Exception {
        BackendRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly.
     * contentEquals compares the CharSequence without converting it.
     */
    private static boolean says(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void listsTheTopicsAndOpensOne() throws Exception {
        SeedLogin.alice(backend);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs every task due on the main looper within ten minutes of fake time, so work the
        // settings screen schedules at start has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        settings.findViewById(R.id.help_cl).performClick();
        Intent intent = next(settings);
        assertEquals(HelpCenterActivity.class.getName(), intent.getComponent().getClassName());
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();

        RecyclerView list = help.findViewById(R.id.rcv_help_center);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        // EXACTLY specs give the list a real 1080 by 1920 size, so layout binds rows and position
        // 1, the second topic, has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = next(help);
        assertEquals(HelpCenterDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("How do I turn on teenager mode?", article.getStringExtra("title"));
        // The article screen is built only so that its lifecycle runs with the intent. It is not
        // checked further.
        Robolectric.buildActivity(HelpCenterDetailsActivity.class, article).setup();

        // the service line answers on its own request: a tap before it has answered asks again
        BackendRule.await(() -> {
            // Each pass checks every shown dialog's decor view for the number. If none shows it,
            // the pass taps again and reports false.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && says(d.getWindow().getDecorView(), "客服电话：400-800-1234")) return true;
            }
            help.findViewById(R.id.tv_customer_service).performClick();
            return false;
        });
    }
}
