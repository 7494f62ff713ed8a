package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** 10.4: the owner turns on join verification in the circle settings. */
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
        Thread.sleep(350);
        activity.findViewById(R.id.iv_group_add_switch).performClick();

        Store.Group g = backend.server().store().groups().get("40001");
        BackendRule.await(() -> g.verifyStatus == 1);
    }
}
