/*
 * Tests the search page and its results screen against the fake backend. A word is typed and
 * submitted with the keyboard's search action; the page then starts NewSearchResultActivity, which
 * Robolectric only records, so each test builds it from that intent. Fragment 0 of the results is
 * the 综合 tab, and tests wait on its views for the user, free-video, paid-video and empty sections.
 * A later search page shows the word as history and as a hot word, and the store's searchCounts
 * records the search. Animations are scaled to zero before every test.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A search from the search page opens the results (user, free and paid videos); the word becomes history and a hot word. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        // setDurationScale is a hidden ValueAnimator method, so it is called by reflection; a
        // scale of 0 ends animations at once, so views reach their final state without the clock
        // moving.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @Test
    public void searchEverythingThenSeeHistoryAndHotWord() throws Exception {
        SeedLogin.alice(backend);
        backend.server().store().lockedVideos.add("20002");     // Bob's video is paid
        // The search page is opened only after login and the lock flag are set, because both are
        // read from the backend.
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        EditText word = search.findViewById(R.id.search_et);
        word.setText("Bob");
        // IME_ACTION_SEARCH runs the field's editor-action listener just as the keyboard's search
        // key would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets the listener start the results activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), open.getComponent().getClassName());
        // The results screen is built from the very intent the search page started, so it carries
        // the word.
        NewSearchResultActivity results = Robolectric.buildActivity(NewSearchResultActivity.class, open).setup().get();
        Fragment all = results.getSupportFragmentManager().getFragments().get(0);
        // tv_title shows the matched user's name, and its arrival means the results have loaded.
        BackendRule.await(() -> "Bob".equals(((TextView) all.getView().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.ll_user).getVisibility());
        assertEquals("Noodles at midnight", ((TextView) all.getView().findViewById(R.id.tv_unlock_text)).getText().toString());
        // One search of this word adds exactly one to its count.
        assertEquals(Integer.valueOf(1), backend.server().store().searchCounts.get("Bob"));

        // A new page reloads history and hot words, so it shows only what the first search stored.
        NewSearchActivity again = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        FlexboxLayout hot = again.findViewById(R.id.flexLayout);
        // Exactly one chip means the searched word is the only hot word.
        BackendRule.await(() -> hot.getChildCount() == 1);
        assertEquals("Bob", ((TextView) hot.getChildAt(0).findViewById(R.id.item_hot_tv)).getText().toString());
        // History holds the word first in the adapter's data.
        assertEquals("Bob", ((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.history_rv)).getAdapter()).getData().get(0));
    }

    /** Searches the word as Alice from the search page and returns the results' 综合 tab. */
    private View allTabFor(String text) throws Exception {
        SeedLogin.alice(backend);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        EditText word = search.findViewById(R.id.search_et);
        word.setText(text);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        NewSearchResultActivity results = Robolectric.buildActivity(NewSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The tab's view comes back before any data has arrived, so callers must await what they
        // read.
        return results.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyPage() throws Exception {
        View all = allTabFor("Zebra");
        // sl_show going GONE is the sign that the empty search has finished, and only then is the
        // empty view checked.
        BackendRule.await(() -> all.findViewById(R.id.sl_show).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_empty_view).getVisibility());
        assertTrue(BackendRule.says(all.findViewById(R.id.ll_empty_view), "暂无数据"));
    }

    @Test
    public void searchFindingOnlyAUserShowsNoVideoSections() throws Exception {
        View all = allTabFor("8800003"); // Carol's ID: no video's title or author holds it
        BackendRule.await(() -> "Carol".equals(((TextView) all.findViewById(R.id.tv_title)).getText().toString()));
        // isShown is false when the view or any ancestor is hidden, so these check that the
        // sections are hidden at any level.
        assertFalse(all.findViewById(R.id.rl_shanpai_jump).isShown());
        assertFalse(all.findViewById(R.id.rl_unlock_jump).isShown());
        assertFalse(all.findViewById(R.id.ll_empty_view).isShown());
    }

    @Test
    public void aPaidVideoNotYetUnlockedShowsTheUnlockIcon() throws Exception {
        backend.server().store().lockedVideos.add("20002");     // Bob's paid video, which Alice has not unlocked
        View all = allTabFor("Bob");
        BackendRule.await(() -> "Noodles at midnight".equals(((TextView) all.findViewById(R.id.tv_unlock_text)).getText().toString()));
        // getCreatedFromResId tells which drawable resource the lock icon was set from.
        assertEquals(R.drawable.new_unlock, shadowOf(((ImageView) all.findViewById(R.id.iv_is_lock)).getDrawable()).getCreatedFromResId());
    }

    /** A flat, quick left swipe goes back to the index page, once for the whole swipe. */
    @Test
    public void aFlatLeftSwipeOpensTheIndexPage() throws Exception {
        SeedLogin.alice(backend);
        // The shared swipe check from KindActivityTest is reused here on a fresh search page.
        KindActivityTest.swipeFlatLeftOpensTheIndexPageOnce(Robolectric.buildActivity(NewSearchActivity.class).setup().get());
    }
}
