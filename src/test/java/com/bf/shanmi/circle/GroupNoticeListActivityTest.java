package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** 10.6: the owner reviews a join application from his circle notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void agreeingAnApplicationAddsTheApplicant() throws Exception {
        Store store = backend.server().store();
        Store.GroupApply a = new Store.GroupApply();
        a.id = "77001";
        a.groupId = "40002";
        a.userId = "10003";
        a.content = "Carol applies";
        store.groupApplies.add(a);
        SeedLogin.logIn(backend, "13800000002", "bob123456");

        GroupNoticeListActivity activity = Robolectric.buildActivity(GroupNoticeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Thread.sleep(350);
        activity.setAgreeGroup(0);

        BackendRule.await(() -> a.applyStatus == 1);
        assertTrue(store.groups().get("40002").members.containsKey("10003"));
    }
}
