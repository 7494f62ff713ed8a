/*
 * Drives the main screen's follow tab against the test backend. It signs in the account for phone
 * 13800000001 through KtSession, switches the title radio group to the follow tab, and finds the
 * FollowFragment among the activity's fragments. Once the adapter holds one row, the test binds
 * that row by hand and clicks its follow icon. It then checks the row's state and the store's
 * following and fans sets for users 10001 and 10002.
 */
package com.bf.shanmi.mvp.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.main.MainActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: the Follow tab lists whom I follow; its button unfollows. */
@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the first FollowFragment the support fragment manager holds, or null if the tab has
     * not been created yet. Because of that null, the await condition checks for null before it
     * touches the adapter.
     */
    private static FollowFragment follow(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowFragment) return (FollowFragment) f;
        }
        return null;
    }

    @Test
    public void followTabListsAndUnfollows() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rgMainTitle)).check(R.id.rbFollow);
        // Requiring exactly one row is what makes the later get(0) calls valid.
        BackendRule.await(() -> follow(activity) != null && follow(activity).getAdapter().getList().size() == 1);
        FollowFragment tab = follow(activity);
        assertEquals(Integer.valueOf(10002), tab.getAdapter().getList().get(0).getUserId());

        RecyclerView list = ((PullLoadMoreRecyclerView) tab.getView().findViewById(R.id.rcFollow)).getRecyclerView();
        // The row is created and bound directly through the adapter instead of being found on
        // screen, so no layout pass is needed to reach the view at position 0.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ivFollow).performClick();
        // The test treats a user-collection state of 0 on the first entry as the unfollowed state.
        // The two store checks then confirm that both sides of the relation were removed.
        BackendRule.await(() -> Integer.valueOf(0).equals(tab.getAdapter().getList().get(0).getUserCollectionUserState()));
        assertFalse(backend.server().store().user("10001").following.contains("10002"));
        assertFalse(backend.server().store().user("10002").fans.contains("10001"));
    }
}
