/*
 * Turns on the fans-push switch in the privacy settings and checks both the stored user setting
 * and a freshly opened screen, so the value must make the round trip through the fake backend
 * rather than live only in the first screen's views.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fans-push switch: a tap turns it on, and it still reads on when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class PrivatcySettingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void fansPushSwitchStaysOnAfterReopening() throws Exception {
        SeedLogin.alice(backend);
        PrivatcySettingActivity screen = Robolectric.buildActivity(PrivatcySettingActivity.class).setup().get();
        View push = screen.findViewById(R.id.fans_talk_switch);
        // A tap made before the settings are bound could be overwritten when they load.
        BackendRule.await(() -> screen.findViewById(R.id.call_switch).isSelected()); // settings arrived
        push.performClick();
        BackendRule.await(push::isSelected);
        // The stored flag is the string "1", not a boolean.
        assertEquals("1", backend.server().store().user("10001").settings.get("isOpenPush"));

        // A second instance shares no views with the first, so its switch can come on only from
        // the stored settings.
        PrivatcySettingActivity again = Robolectric.buildActivity(PrivatcySettingActivity.class).setup().get();
        BackendRule.await(() -> again.findViewById(R.id.fans_talk_switch).isSelected());
    }
}
