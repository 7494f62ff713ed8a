package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** 10.2: a circle's intro, then join (open circle) or apply (circle with verification). */
@RunWith(RobolectricTestRunner.class)
public class GroupExplainActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private GroupExplainActivity open(String groupId) throws Exception {
        SeedLogin.logIn(backend, "13800000003", "carol123");
        GroupExplainActivity activity = Robolectric.buildActivity(GroupExplainActivity.class,
                new Intent().putExtra("id", groupId)).setup().get();
        TextView title = activity.findViewById(R.id.tv_group_title);
        BackendRule.await(() -> title.getText().length() > 0);
        Thread.sleep(350);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void joiningAnOpenCircleMakesMeAMember() throws Exception {
        GroupExplainActivity activity = open("40001");

        assertEquals("Shanghai walkers", ((TextView) activity.findViewById(R.id.tv_group_title)).getText().toString());
        Store.Group g = backend.server().store().groups().get("40001");
        BackendRule.await(() -> g.members.containsKey("10003"));
    }

    @Test
    public void aCircleWithVerificationGetsAnApplicationForItsOwner() throws Exception {
        open("40002");

        Store store = backend.server().store();
        BackendRule.await(() -> !store.groupApplies.isEmpty());
        Store.GroupApply a = store.groupApplies.get(0);
        assertEquals("10003", a.userId);
        assertEquals(0, a.applyStatus);
        assertFalse(store.groups().get("40002").members.containsKey("10003"));
        assertTrue(store.groups().get("40002").ownerId.equals("10002"));
    }
}
