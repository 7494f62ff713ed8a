package com.bf.shanmi.index.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import server.Store;

/** Find people: the "找人" tab (recommended, then people near me), a city, an identity tab — as IndexFindFragment builds them. */
@RunWith(RobolectricTestRunner.class)
public class IndexFindUserFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** One tab of the find screen, made the way IndexFindFragment makes it. */
    private RecyclerView tab(String identityId, String cityName, String title, int rows) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFindUserFragment tab = IndexFindUserFragment.newInstance("", identityId, cityName, title);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row the list shows at that position, bound by the screen's adapter. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void recommendedHeaderThenEveryoneAndAStrangerCanBeFollowed() throws Exception {
        // header of recommended users (Carol, Dave: Alice follows Bob already), then Alice, Bob, Carol, Dave (a stranger)
        SeedLogin.alice(backend);
        RecyclerView list = tab("", "", "找人", 5);
        assertEquals("Dave", name(list, 4));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ivAttention).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.ivAttention).getVisibility());

        Thread.sleep(350); // CheckUtils.isFastClick reads the wall clock
        row(list, 4).findViewById(R.id.ivAttention).performClick();
        Store.User alice = backend.server().store().user("10001");
        BackendRule.await(() -> alice.following.contains("10004"));
        // the row is redrawn as followed: no follow icon comes back
        BackendRule.await(() -> row(list, 4).findViewById(R.id.ivAttention).getVisibility() == View.GONE);
        assertTrue(backend.server().store().user("10004").fans.contains("10001"));
    }

    @Test
    public void aCityTabAndAnIdentityTabListOnlyTheirPeople() throws Exception {
        SeedLogin.alice(backend);
        RecyclerView city = tab("", "北京", "找人", 2); // the city picker drops "市" (Bob: 北京市)
        assertEquals("Bob", name(city, 1));

        // the home screen adds a tab for each identity the server shows (queryCanSeeIdentity)
        Fragment home = Robolectric.buildActivity(IndexActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("home");
        ViewPager pages = home.getView().findViewById(R.id.viewPager);
        RecyclerView[] identity = new RecyclerView[1];
        BackendRule.await(() -> {
            int last = pages.getAdapter() == null ? -1 : pages.getAdapter().getCount() - 1;
            View tab = last < 0 || !"Merchant".equals(pages.getAdapter().getPageTitle(last)) ? null : ((SearchPeoplePagerAdapter) pages.getAdapter()).getItem(last).getView();
            identity[0] = tab == null ? null : tab.findViewById(R.id.recyclerView);
            return identity[0] != null && identity[0].getAdapter().getItemCount() == 1;
        });
        assertEquals("Bob", name(identity[0], 0));
    }

    /** The 关注 tab moved to a city where nobody followed lives shows nobody, not the last city's people. */
    @Test
    public void theFollowedTabEmptiesForACityWithoutFollowedPeople() throws Exception {
        SeedLogin.alice(backend);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFindUserFragment tab = IndexFindUserFragment.newInstance("", "", "", "关注");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1); // Bob
        tab.setUserVisibleHint(true);
        tab.setCityName("广州");
        BackendRule.await(() -> list.getAdapter().getItemCount() == 0);
    }
}
