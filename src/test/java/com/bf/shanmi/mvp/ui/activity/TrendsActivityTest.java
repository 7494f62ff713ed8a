/*
 * Opens the following and friends feed for the seeded user and reads the video lists held by its
 * tab fragments. The tabs are child fragments of the activity's fragments, so videos() searches
 * one level down and returns the adapter data of the first created tab of the given class. The
 * test waits for the default all tab, then switches to the friends tab and waits for that one to
 * load.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildAllFragment;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildFollowFragment;
import com.bf.shanmi.mvp.ui.fragment.TrendsChildFriendFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The following / friends feed. */
@RunWith(RobolectricTestRunner.class)
public class TrendsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns null when the tab has no view yet or its list has no adapter, so callers treat null
     * like an empty list that is still loading.
     */
    private static List<BaseVideoBean> videos(TrendsActivity activity, Class<?> tab) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(c) && c.getView() != null) {
                    RecyclerView list = c.getView().findViewById(R.id.mRecyclerView);
                    // The adapter is cast to BaseQuickAdapter unchecked; getData gives the beans
                    // behind the rows.
                    return list.getAdapter() == null ? null : ((BaseQuickAdapter<BaseVideoBean, ?>) list.getAdapter()).getData();
                }
            }
        }
        return null;
    }

    @Test
    public void allAndFriendTabsShowTheVideosOfFollowedUsers() throws Exception {
        SeedLogin.alice(backend);
        TrendsActivity activity = Robolectric.buildActivity(TrendsActivity.class).setup().get();

        // Both conditions are needed: the tab may not exist yet, and once it exists its list
        // starts out empty.
        BackendRule.await(() -> videos(activity, TrendsChildAllFragment.class) != null && !videos(activity, TrendsChildAllFragment.class).isEmpty());
        // The newest video in the all tab is 20002.
        assertEquals("20002", videos(activity, TrendsChildAllFragment.class).get(0).getId());

        // Tapping the friends-circle header switches to the friends tab, which loads its own list.
        activity.findViewById(R.id.rlFriendsCircle).performClick();
        BackendRule.await(() -> videos(activity, TrendsChildFriendFragment.class) != null && !videos(activity, TrendsChildFriendFragment.class).isEmpty());
        // The friends tab shows a single video.
        assertEquals(1, videos(activity, TrendsChildFriendFragment.class).size());
    }
}
