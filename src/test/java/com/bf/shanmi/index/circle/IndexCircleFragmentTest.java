/*
 * Tests the circle tab of the home screen. Both tests build IndexActivity, click rlFind on the
 * first top-level fragment, and fetch the circle fragment by the tag "video" from that fragment's
 * child manager. Rows are read by creating and binding a view holder through the adapter itself,
 * so no layout is needed. One test returns a city from the city picker and expects that city's
 * single circle. The other removes a recommended circle from the Store, taps it, and expects it to
 * leave the recommended strip while the main list keeps both rows.
 */
package com.bf.shanmi.index.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.ui.adapter.SearchPeoplePagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Circles by city: the city picked on the circle tab lists that city's circles. */
@RunWith(RobolectricTestRunner.class)
public class IndexCircleFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPickedCityListsItsCircles() throws Exception {
        SeedLogin.alice(backend);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Fragment tabs = home.getSupportFragmentManager().getFragments().get(0);
        tabs.getView().findViewById(R.id.rlFind).performClick(); // the circle tab
        Fragment circles = tabs.getChildFragmentManager().findFragmentByTag("video");
        Thread.sleep(350); // CheckUtils.isFastClick reads the wall clock
        circles.getView().findViewById(R.id.tv_city).performClick();
        Intent picker;
        // Takes started intents in order until the city picker's turns up, since other activities
        // may have been started before it.
        do picker = shadowOf(home).getNextStartedActivity(); while (!picker.getComponent().getClassName().endsWith("MeituanSelectCityActivity"));
        // Hands back the picker's result as the picker would, with cityName 上海市.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cityName", "上海市"));

        ViewPager pages = circles.getView().findViewById(R.id.viewPager);
        // A one-element array lets the lambda below store the list it finds, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        BackendRule.await(() -> {
            // Page 0 is the all-circles page; its fragment view can still be null while the pager
            // sets up, hence the null check.
            View all = ((SearchPeoplePagerAdapter) pages.getAdapter()).getItem(0).getView();
            list[0] = all == null ? null : all.findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        // Creating and binding a holder directly gives the row's views without the list having
        // been laid out.
        RecyclerView.ViewHolder row = list[0].getAdapter().createViewHolder(list[0], list[0].getAdapter().getItemViewType(0));
        list[0].getAdapter().bindViewHolder(row, 0);
        assertEquals("Shanghai walkers", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aDissolvedRecommendedCircleLeavesTheStripNotTheList() throws Exception {
        SeedLogin.alice(backend);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Fragment tabs = home.getSupportFragmentManager().getFragments().get(0);
        tabs.getView().findViewById(R.id.rlFind).performClick(); // the circle tab
        Fragment circles = tabs.getChildFragmentManager().findFragmentByTag("video");
        ViewPager pages = circles.getView().findViewById(R.id.viewPager);
        RecyclerView[] lists = new RecyclerView[2];
        BackendRule.await(() -> {
            View all = ((SearchPeoplePagerAdapter) pages.getAdapter()).getItem(0).getView();
            if (all == null) return false;
            lists[0] = all.findViewById(R.id.recyclerView); // Shanghai walkers, Beijing noodles
            lists[1] = all.findViewById(R.id.rcv_group_look); // recommended: Beijing noodles
            return lists[0].getAdapter().getItemCount() == 2 && lists[1].getAdapter().getItemCount() == 1;
        });
        // Removed only after both lists have loaded, so the tap on the strip is what meets the
        // missing circle.
        backend.server().store().groups().remove("40002"); // dissolved before the tap
        RecyclerView.ViewHolder strip = lists[1].getAdapter().createViewHolder(lists[1], lists[1].getAdapter().getItemViewType(0));
        lists[1].getAdapter().bindViewHolder(strip, 0);
        Thread.sleep(350); // CheckUtils.isFastClick reads the wall clock
        strip.itemView.performClick();

        // Only the recommended strip drops the tapped circle: one row becomes zero.
        BackendRule.await(() -> lists[1].getAdapter().getItemCount() == 0);
        assertEquals(2, lists[0].getAdapter().getItemCount()); // the search list is left as it was
    }
}
