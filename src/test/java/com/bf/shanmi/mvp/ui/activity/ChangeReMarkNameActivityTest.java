/*
 * Opens the remark page for user 10002 with the old remark Bob, clears the field and expects the
 * counter to read 0/6 straight away. It then types a new remark and presses the title bar's right
 * action. It awaits the page finishing with RESULT_OK and checks that the store keeps the new
 * remark under 10001 for 10002.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remark page: clearing the old remark counts 0/6 (it re-entered its watcher for ever), and a new one is stored. */
@RunWith(RobolectricTestRunner.class)
public class ChangeReMarkNameActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void clearingTheRemarkAndSavingANewOne() throws Exception {
        SeedLogin.alice(backend);
        // sideId names the user the remark belongs to, and it is the key the store is checked
        // under.
        ChangeReMarkNameActivity page = Robolectric.buildActivity(ChangeReMarkNameActivity.class,
                new Intent().putExtra("remark", "Bob").putExtra("sideId", "10002")).setup().get();
        EditText field = page.findViewById(R.id.et_remark);
        field.setText("");
        assertEquals("0/6", ((TextView) page.findViewById(R.id.tv_text_size)).getText().toString());

        field.setText("Bobby");
        ((EasyTitleBar) page.findViewById(R.id.title)).getRightLayout(0).performClick();
        // The main looper is idled before each check, so posted callbacks run before isFinishing
        // is read.
        BackendRule.await(() -> { shadowOf(Looper.getMainLooper()).idle(); return page.isFinishing(); });
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Bobby", backend.server().store().remarkNames.get("10001").get("10002"));
    }
}
