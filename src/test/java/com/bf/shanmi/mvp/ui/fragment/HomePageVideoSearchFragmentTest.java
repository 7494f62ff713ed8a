/*
 * Robolectric tests that attach the video search fragments to a bare FragmentActivity, let them
 * fetch from the test backend kept by BackendRule, then read what their RecyclerView adapters
 * hold. host() attaches a fragment and runs the main looper's queued work. adapter() and shown()
 * pull the quick adapter and its data list out of a list fragment's R.id.recyclerView. The tests
 * poll with BackendRule.await until the backend's replies have reached those lists.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The video search page shows the history and the hot videos; a search shows the results per tag.
 * The app's host of these fragments is absent, so a plain activity hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageVideoSearchFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test and switches animations off, so pager and list animations end at once
     * instead of leaving frames queued on the looper.
     */
    @Before
    public void noAnimations() throws Exception {
        // setDurationScale is reached by reflection, so a missing method fails here with an
        // exception rather than at compile time.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /**
     * Each call builds a new activity, so two calls give two separate hosts. commitNow attaches
     * the fragment before returning, so getView() is non-null for the caller, and idle() then runs
     * the work the fragment posted, such as child fragment setup.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Assumes the fragment's layout has R.id.recyclerView backed by a BaseQuickAdapter; any other
     * fragment fails with a NullPointerException or ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(Fragment list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * The cast is unchecked, so a list of another element type only fails when an element is read
     * as a BaseVideoBean.
     */
    @SuppressWarnings("unchecked")
    private static List<BaseVideoBean> shown(Fragment list) {
        return (List<BaseVideoBean>) adapter(list).getData();
    }

    @Test
    public void historyAndHotVideos() throws Exception {
        SeedLogin.alice(backend);
        HomePageVideoSearchFragment search = host(HomePageVideoSearchFragment.newInstance());
        // The first child fragment holds the hot videos, and the await holds until ten of them are
        // in its adapter.
        Fragment hot = search.getChildFragmentManager().getFragments().get(0);
        BackendRule.await(() -> shown(hot).size() == 10);

        search.saveSearchRecord("Noodles");
        // A fresh fragment in a fresh activity is used, so the visible record can only come from
        // what saveSearchRecord stored, not from the first fragment's views.
        HomePageVideoSearchFragment later = host(HomePageVideoSearchFragment.newInstance());
        assertEquals(View.VISIBLE, later.getView().findViewById(R.id.lt_search_record).getVisibility());
        LabelsView labels = later.getView().findViewById(R.id.labels);
        assertEquals(1, labels.getChildCount());
        assertEquals("Noodles", ((android.widget.TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void resultsPerTag() throws Exception {
        SeedLogin.alice(backend);
        HomePageVideoSearchFruitFragment fruit = host(HomePageVideoSearchFruitFragment.newInstance("Noodles"));
        ViewPager pager = fruit.getView().findViewById(R.id.viewPager);
        // The pager's adapter is set once the tag reply arrives; the test expects four pages, and
        // the title at position 1 ties the second child fragment below to Food.
        BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("Food", pager.getAdapter().getPageTitle(1).toString());
        // Lets the pager create its page fragments before they are looked up by index.
        shadowOf(Looper.getMainLooper()).idle();

        // Child fragments are indexed in the order the pager added them: 0 is the all page, 1
        // Food, 2 Travel.
        Fragment all = fruit.getChildFragmentManager().getFragments().get(0);
        Fragment food = fruit.getChildFragmentManager().getFragments().get(1);
        Fragment travel = fruit.getChildFragmentManager().getFragments().get(2);
        BackendRule.await(() -> shown(all).size() == 1 && shown(food).size() == 1);
        assertEquals("Noodles at midnight", shown(food).get(0).getTitle());
        // An empty view count of 1 means the adapter has switched to its empty view, which only
        // happens after the Travel request has returned with no rows.
        BackendRule.await(() -> adapter(travel).getEmptyViewCount() == 1);     // nothing under Travel
        assertEquals(0, shown(travel).size());
    }
}
