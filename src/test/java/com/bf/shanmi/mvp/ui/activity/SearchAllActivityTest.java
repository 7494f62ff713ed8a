/*
 * Searches for "a" as user 10001 and checks the people list in two tabs of the results pager. Each
 * test takes that tab's fragment from the activity's fragment manager and passes its list to one
 * shared helper. The helper waits for three rows and checks that the third is a user with a
 * visible follow button. It taps the button, then waits for both the server's follow record and
 * the button to turn invisible. The second tab is reached by moving the ViewPager to index 1; the
 * first tab is the default page.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.fragment.NewsletterFragmentTest;
import com.bf.shanmi.mvp.ui.fragment.SearchAllListFragment;
import com.bf.shanmi.mvp.ui.fragment.SearchPeopleListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Search all: the "综合" and "用户" tabs list the people the word matches, each with the viewer's follow button. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    /**
     * The server's Store holds the follow lists that the helper checks.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Searches "a" as Alice: Alice (me), Carol and Dave; also the circle "Shanghai walkers". */
    private SearchAllActivity searchForA() throws Exception {
        // Signs in as user 10001 before the search screen is built.
        SeedLogin.alice(backend);
        SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        EditText word = search.findViewById(R.id.et_search);
        word.setText("a");
        // Runs the search by firing the keyboard's search action after the text is set.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Dave, the third person listed, shows 关注; tapping it follows him and hides the button. */
    private void daveIsFollowedFrom(RecyclerView people) throws Exception {
        // Three people match the word, so the list must hold exactly three rows before the check.
        BackendRule.await(() -> people.getAdapter().getItemCount() == 3);
        // Scrolling brings position 2 into layout so that it gets a holder.
        people.scrollToPosition(2);
        BackendRule.await(() -> people.findViewHolderForAdapterPosition(2) != null);
        View dave = people.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Dave", ((TextView) dave.findViewById(R.id.tv_my_world_nick)).getText().toString());
        assertEquals(View.VISIBLE, dave.findViewById(R.id.iv_my_world_follow).getVisibility());

        // After the tap, the follow should reach the server and the row should rebind.
        dave.findViewById(R.id.iv_my_world_follow).performClick();
        Store.User alice = backend.server().store().user("10001");
        // User 10004 is the one in the third row.
        BackendRule.await(() -> alice.following.contains("10004"));
        // The holder is fetched again on each poll because a rebind after the follow may place the
        // row in a different view.
        BackendRule.await(() -> people.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_my_world_follow).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aSearchedStrangerShowsWithAFollowButtonThatFollows() throws Exception {
        SearchAllActivity search = searchForA();
        ((ViewPager) search.findViewById(R.id.vp_search)).setCurrentItem(1);
        daveIsFollowedFrom(NewsletterFragmentTest.find(search.getSupportFragmentManager(), SearchPeopleListFragment.class).getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void theAllTabListsTheMatchingPeopleAndItsFollowButtonFollows() throws Exception {
        SearchAllActivity search = searchForA();
        // The all tab is the pager's first page, so no page switch is needed.
        daveIsFollowedFrom(NewsletterFragmentTest.find(search.getSupportFragmentManager(), SearchAllListFragment.class).getView().findViewById(R.id.recyclerView));
    }
}
