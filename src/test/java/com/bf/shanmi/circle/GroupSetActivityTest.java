/*
 * Tests GroupSetActivity, the settings of circle 40001, opened with the id extra. Both tests await
 * the name "Shanghai walkers" as the sign that the settings have loaded, then wait 350 ms of
 * wall-clock time before tapping. One clicks the join-verification switch and awaits verifyStatus
 * 1 in the Store. The other chooses dismissal from the popup tv_more opens, confirms in the next
 * popup, and awaits the circle gone from the Store and the activity finishing.
 */
package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** The owner turns on join verification in the circle settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupSetActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ownerTurnsOnVerification() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        GroupSetActivity activity = Robolectric.buildActivity(GroupSetActivity.class,
                new Intent().putExtra("id", "40001")).setup().get();
        TextView name = activity.findViewById(R.id.tv_group_name);
        BackendRule.await(() -> "Shanghai walkers".contentEquals(name.getText()));
        // Real time, not looper time, passes here, as before the taps in the other tests of this
        // package.
        Thread.sleep(350);
        activity.findViewById(R.id.iv_group_add_switch).performClick();

        Store.Group g = backend.server().store().groups().get("40001");
        BackendRule.await(() -> g.verifyStatus == 1);
    }

    /** Once the owner has dismissed the circle, its settings screen closes, as after quitting. */
    @Test
    public void dismissingTheCircleClosesItsSettings() throws Exception {
        SeedLogin.alice(backend);
        GroupSetActivity activity = Robolectric.buildActivity(GroupSetActivity.class,
                new Intent().putExtra("id", "40001")).setup().get();
        TextView name = activity.findViewById(R.id.tv_group_name);
        BackendRule.await(() -> "Shanghai walkers".contentEquals(name.getText()));
        Thread.sleep(350);
        activity.findViewById(R.id.tv_more).performClick();
        // The application shadow keeps the latest popup window; here that is the menu tv_more just
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lt_dissolution).performClick();
        // The dismissal click opened a new popup, so the same lookup now returns the confirmation
        // and reaches tv_confirm.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();

        BackendRule.await(() -> !backend.server().store().groups().containsKey("40001"));
        BackendRule.await(activity::isFinishing);
    }
}
