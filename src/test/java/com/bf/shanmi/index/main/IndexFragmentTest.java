/*
 * Starts the home activity as alice and checks two things on the find tab: the live button and the
 * tabs built without location. liveButton searches only two levels of fragments, the activity's
 * and their children, for the find fragment's live icon. The second test changes a server
 * parameter before login and launch, then waits for the find pager's tabs before reading the
 * address label.
 */
package com.bf.shanmi.index.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.index.find.IndexFindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The home screen's live button shows while someone I follow is on air (Alice follows Bob, whose room 60001 is live). */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Only the activity's fragments and their direct children are searched, not deeper levels;
     * returns null until the find fragment has a view.
     */
    private static View liveButton(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof IndexFindFragment && c.getView() != null) return c.getView().findViewById(R.id.ivLive);
            }
        }
        return null;
    }

    @Test
    public void liveButtonShowsWhileAFollowedUserIsLive() throws Exception {
        // A static field outlives a single test in the same JVM, so it is set to 0 before the
        // activity launches.
        Variable.HAS_LIVE_TYPE_ONGOING = 0;
        SeedLogin.alice(backend);
        FragmentActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BackendRule.await(() -> liveButton(home) != null && liveButton(home).getVisibility() == View.VISIBLE);
    }

    /** The server's default city is "where I am" but location is not allowed: the find tabs are built nationwide. */
    @Test
    public void withoutLocationTheFindTabsAreBuiltNationwide() throws Exception {
        // The parameter is set in the store before login and launch, so the first fetch of
        // parameters already returns it.
        backend.server().store().params.put("search_people_default_city", Collections.singletonList("1"));
        SeedLogin.alice(backend);
        FragmentActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Fragment 0 of the activity holds the tabs; its child tagged "home" is the find page.
        Fragment find = home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("home");
        ViewPager pages = find.getView().findViewById(R.id.viewPager);
        // The pager gets its adapter only once the tabs are built, so the label is read after
        // that.
        BackendRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // The address label reads "全国", the nationwide choice, rather than a located city.
        assertEquals("全国", ((TextView) find.getView().findViewById(R.id.tvAddress)).getText().toString());
    }
}
