/*
 * Recursive fragment-search and view-reading helpers, which the video page tests reuse, plus a
 * check of the home feed's first page. find walks nested fragment managers depth first; feed
 * applies it from the activity's support fragment manager; pages reads the pager's count; texts
 * gathers every visible text in a view tree. The test polls until the pager has pages, then checks
 * the count and the text of the first video page.
 */
package com.bf.shanmi.index.home_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recommended feed on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeVideoFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Depth first: each fragment is tested before its children, so the first match in manager
     * order wins; returns null when nothing in the tree matches.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static IndexHomeVideoFragment feed(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), IndexHomeVideoFragment.class);
    }

    static int pages(IndexHomeVideoFragment feed) {
        ViewPager pager = feed.getView().findViewById(R.id.viewPager);
        // Reports 0 while no adapter is set, so a polling await can call it before the feed has
        // loaded.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * Appends each TextView's text followed by a newline, recursing into every child of a
     * ViewGroup; the result is one string to search with contains.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void homeShowsTheRecommendedVideosNewestFirst() throws Exception {
        SeedLogin.alice(backend);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        BackendRule.await(() -> feed(activity) != null && feed(activity).getView() != null && pages(feed(activity)) > 0);
        assertEquals(10, pages(feed(activity))); // one page of the 18 seed videos
        // The first video page found in the feed's child manager is the one showing the newest
        // video.
        IndexHomeVideoDyFragment first = find(feed(activity).getChildFragmentManager(), IndexHomeVideoDyFragment.class);
        assertTrue(texts(first.getView()).contains("Guitar on the roof"));
    }
}
