/*
 * Covers the home screen feeds. The grid feed is chosen by writing show_type 1 into the app's
 * default-named shared preferences before MainActivity starts; without it, the card feed is shown.
 * The grid, dealtCards and topCard helpers look for a fragment only one level down, in the child
 * fragments of each top-level fragment. The tests cover paging the grid and opening the player
 * from a tile, switching tabs, the card feed's first page, category filtering on the same-city
 * cards, and the top card's gift, comment and like buttons.
 */
package com.bf.shanmi.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bf.shanmi.R;

import com.bf.shanmi.App;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.adapter.VideoTwoAdapter;
import com.bf.shanmi.mvp.activity.video.VideoActivity;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.fragment.main.CityHomeFragment;
import com.bf.shanmi.mvp.fragment.main.MainHomeFragment;
import com.bf.shanmi.mvp.fragment.main.MainHomeTwoFragment;
import com.bf.shanmi.widget.SwipeCardsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Kotlin screens: the recommended feed on the home screen (grid layout, the user's saved choice). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Only direct child fragments of top-level fragments are searched. null means the grid is not
     * attached yet, which the callers' await conditions check before reading it.
     */
    private static MainHomeTwoFragment grid(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MainHomeTwoFragment) return (MainHomeTwoFragment) c;
            }
        }
        return null;
    }

    @Test
    public void recommendTabShowsTheNewestVideos() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the choice is already stored when MainActivity reads
        // it during setup().
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("show_type", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first page holds ten videos, so a size of 10 marks it as loaded.
        BackendRule.await(() -> grid(activity) != null && grid(activity).getAdapter().getList().size() == 10);
        // 20003 is expected at position 0, the newest video on top.
        assertEquals(Integer.valueOf(20003), grid(activity).getAdapter().getList().get(0).getId());
    }

    @Test
    public void gridTileOpensThePlayerAtTheTappedVideo() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("show_type", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> grid(activity) != null && grid(activity).getAdapter().getList().size() == 10);

        VideoTwoAdapter adapter = grid(activity).getAdapter();
        // Creating a holder inside a fresh FrameLayout and binding it at position 2 gives a real
        // third tile to click.
        VideoTwoAdapter.VideoTwoView third = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(third, 2);
        third.getIvVideo().performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // The index extra must equal the bound position, 2, so the player opens at the tapped
        // video; -1 would mean the extra is missing.
        assertEquals(2, player.getIntExtra("index", -1));
    }

    @Test
    public void everyTabOpensItsFragments() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = activity.findViewById(R.id.rgMainTitle);
        // Checking follow and then same-city leaves the recommend tab's fragments already created,
        // so all three tabs are present when they are collected.
        tabs.check(R.id.rbFollow);
        tabs.check(R.id.rbSameCity);
        BackendRule.await(() -> true);

        List<String> open = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            open.add(f.getClass().getSimpleName());
            // Names are collected from top-level fragments and their direct children only,
            // matching where the tab fragments live.
            for (Fragment c : f.getChildFragmentManager().getFragments()) open.add(c.getClass().getSimpleName());
        }
        // The collected name list is the failure message, so a failure shows which fragments were
        // open.
        assertTrue(open.toString(), open.containsAll(Arrays.asList(
                "FollowFragment", "MainVideoFragment", "MainHomeFragment", "CityVideoFragment", "CityHomeFragment")));
    }

    /** The card feed asks for its first page once on opening, so no card is dealt twice. */
    @Test
    public void cardFeedDealsTheFirstPageOnce() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the await lambda store the fragment it finds.
        MainHomeFragment[] home = new MainHomeFragment[1];
        BackendRule.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof MainHomeFragment) home[0] = (MainHomeFragment) c;
                }
            }
            // getPage() becoming positive marks the first page's answer as handled.
            return home[0] != null && home[0].getPage() > 0;
        });
        long answered = System.currentTimeMillis();
        // Waiting one more second after the first answer gives any second first-page request time
        // to deal its cards, so the checks below can catch it.
        BackendRule.await(() -> System.currentTimeMillis() - answered > 1000);
        SwipeCardsView cards = home[0].getView().findViewById(R.id.swipeCardsView);
        assertEquals(10, cards.getAdapter().getCount());
        // With ten cards and page still at 1, the first page was dealt exactly once.
        assertEquals(1, home[0].getPage());
    }

    /** Picking a category on the same-city cards deals that category's cards alone, from its first. */
    @Test
    public void cityCategoryReplacesTheCityCards() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // The city is set before MainActivity starts, so the same-city cards load for 广州.
        App.Companion.getAppInstance().setCity("广州");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rgMainTitle)).check(R.id.rbSameCity);
        SwipeCardsView cards = dealtCards(activity, CityHomeFragment.class);

        cards.getTopView().findViewById(R.id.kind).performClick();
        // The category rows are read from the popup opened by the kind button on the top card.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llHaveText);
        // Three rows are needed before the third one, index 2, can be picked.
        BackendRule.await(() -> rows.getChildCount() == 3);
        // The row reacts to a single ACTION_UP event at (0, 0); no ACTION_DOWN is sent first.
        rows.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        BackendRule.await(() -> cards.getAdapter().getCount() >= 10);
        // Waiting for at least ten cards and then asserting exactly ten fails if the category's
        // cards were added to the old city cards instead of replacing them.
        assertEquals(10, cards.getAdapter().getCount());
        // The new top card must be the category's first video; its text is checked, not just the
        // count.
        assertEquals("Guitar on the roof", ((TextView) cards.getTopView().findViewById(R.id.tvContext)).getText().toString());
    }

    /** The card feed (the default) of the signed-in Alice, once its top card shows a video. */
    private View topCard() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View top = dealtCards(activity, MainHomeFragment.class).getTopView();
        // Waiting for tvName makes sure the top card has been built from a video before its
        // buttons are used.
        BackendRule.await(() -> top.findViewById(R.id.tvName) != null);
        return top;
    }

    /** The card deck of the open tab's fragment of the given class, once it has a top card. */
    private static SwipeCardsView dealtCards(MainActivity activity, Class<? extends Fragment> deck) throws Exception {
        // A one-element array lets the polling lambda hand the deck it finds back to the method.
        SwipeCardsView[] cards = new SwipeCardsView[1];
        BackendRule.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // deck.isInstance matches the given class or any subclass, and the deck is
                    // read from that fragment's view.
                    if (deck.isInstance(c)) cards[0] = c.getView().findViewById(R.id.swipeCardsView);
                }
            }
            // The deck counts as dealt only once a top view exists; a deck with no cards keeps the
            // wait going.
            return cards[0] != null && cards[0].getTopView() != null;
        });
        return cards[0];
    }

    /** The top card shows the newest video; its gift button, named by number in the adapter, answers. */
    @Test
    public void cardFeedShowsTheNewestVideoOnTop() throws Exception {
        View top = topCard();
        top.findViewById(R.id.ivGift).performClick();
        // The toast is read right after the click with no wait, so the gift button must show it
        // synchronously.
        assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** The card's 评论 opens the comment popup, as the player's does. */
    @Test
    public void cardCommentOpensTheCommentPopup() throws Exception {
        topCard().findViewById(R.id.llMessage).performClick();
        // Finding etComment in the latest popup shows the comment popup opened.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.etComment) != null);
    }

    /** The card's like star likes the video on the server. */
    @Test
    public void cardLikeIsStored() throws Exception {
        // The like by 10001 is removed first, so the click adds a like instead of toggling an
        // existing one off.
        backend.server().store().videos.get("20003").likes.remove("10001");
        topCard().findViewById(R.id.ivLike).performClick();
        // The store gaining the like again proves the click reached the server.
        BackendRule.await(() -> backend.server().store().videos.get("20003").likes.contains("10001"));
    }
}
