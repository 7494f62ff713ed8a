/*
 * Opens videos from Alice's collection in SuperVideoActivity and checks the paged player.
 * collected seeds the store's collection set for user 10001 and opens MineCollectActivity; open
 * clicks a row's layoutRoot and builds the player from the intent it started; ads gathers the ad
 * fragments whose views exist. The tests check the starting page and a counted play, an ad filling
 * its page, a tap that pauses and a fling that closes, and a follow reflected on the same author's
 * other ad. The player's controller is kept so close can destroy it after each test.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForAdvertiseFragment;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDynamicFragment;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** A video of a list (my collection) opens full screen, on the tapped one (the third), with the rest of the list to swipe; 2 s of it played counts a play; an ad there (videoType "8") too. */
@RunWith(RobolectricTestRunner.class)
public class SuperVideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by collected; open reads the started intent from it, so collected must run before open.
     */
    private MineCollectActivity collect;
    /**
     * Kept so close can drive the player through its remaining lifecycle after the test.
     */
    private ActivityController<SuperVideoActivity> shown;

    /** Closes the opened page, as the system does after finish(), so that it takes no list the next test's 收藏 posts. */
    @After
    public void close() {
        // Pause, stop and destroy run in lifecycle order; tests that never opened a player leave
        // this null.
        if (shown != null) shown.pause().stop().destroy();
    }

    @Test
    public void aCollectedVideoOpensFullScreen() throws Exception {
        RecyclerView list = collected("20001", "20002", "20003");
        // The last collected id is on top, so with 20001, 20002 and 20003 the row at index 2 holds
        // 20001.
        SuperVideoActivity player = open(MineCollectActivityTest.row(list, 2).itemView); // "Morning tide", collected first
        VerticalViewPager pager = player.findViewById(R.id.viewpager);
        BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The pager starts on index 2, the same position as the tapped row, with all 3 videos to
        // swipe.
        assertEquals(2, pager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        // Fragments without a view are skipped because their title field cannot be read.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperVideoForDynamicFragment && f.getView() != null) {
                titles.add(((TextView) f.getView().findViewById(R.id.tv_video_content)).getText().toString());
            }
        }
        // The list of found titles is the failure message, showing what the pages held instead.
        assertTrue(titles.toString(), titles.contains("Morning tide"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // 2 s played counts a play
        // Three virtual seconds pass the 2 s mark, so the backend's play count for 20001 reaches
        // 13.
        BackendRule.await(() -> backend.server().store().videos.get("20001").playCount == 13);
    }

    @Test
    public void aCollectedAdFillsThePageATapPausesItAndARightFlingClosesIt() throws Exception {
        // The ad helper makes 20002 an ad in the store before the list loads, so it opens in an ad
        // fragment.
        MineCollectActivityTest.ad(backend.server().store(), "20002");
        SuperVideoActivity player = open(MineCollectActivityTest.row(collected("20002"), 0).itemView);
        View page = ads(player).get(0).getView();
        View video = page.findViewById(R.id.main_super_player_view);
        // Comparing "width x height" strings shows both sizes on failure; equal sizes mean the
        // video fills the page.
        assertEquals(page.getWidth() + "x" + page.getHeight(), video.getWidth() + "x" + video.getHeight());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // played past the loading shown at 0 s
        long now = SystemClock.uptimeMillis(); // a tap in the middle of the page pauses it
        float y = page.getHeight() / 2f;
        // Down and up 50 ms apart at the page centre form a single tap; the 400 ms idle outlasts
        // the double-tap wait so it is handled as one tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the double-tap wait
        assertFalse(((TXPlayerVideoView) video).isPlayerStates());

        now = SystemClock.uptimeMillis(); // a right fling across the middle of the page
        // The pointer moves right from x 100 through 350 to 600 over 100 ms at the same height,
        // which the page takes as a right fling.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 350, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 600, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void followingOnOneAdShowsOnTheAuthorsOtherAd() throws Exception {
        MineCollectActivityTest.ad(backend.server().store(), "20101");
        MineCollectActivityTest.ad(backend.server().store(), "20102"); // both Dave's
        SuperVideoActivity player = open(MineCollectActivityTest.row(collected("20101", "20102"), 0).itemView);
        // Both ad pages must have views before their follow buttons can be read.
        BackendRule.await(() -> ads(player).size() == 2);
        TextView first = ads(player).get(0).getView().findViewById(R.id.tvAttention);
        TextView other = ads(player).get(1).getView().findViewById(R.id.tvAttention);
        assertEquals("关注", other.getText().toString());
        // Sleeps past the 300 ms wall-clock spacing so the click is not dropped.
        Thread.sleep(350);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Following from the first ad relabels the second ad's button 已关 on the screen and records
        // user 10004 among 10001's follows on the backend.
        assertEquals("已关", other.getText().toString());
        BackendRule.await(() -> backend.server().store().user("10001").following.contains("10004"));
    }

    /** Alice's 收藏 → 作品 list, holding these videos (the last collected on top). */
    private RecyclerView collected(String... videoIds) throws Exception {
        SeedLogin.alice(backend);
        // A LinkedHashSet keeps the ids in the given order, which fixes which row each video lands
        // on.
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList(videoIds)));
        collect = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        // The list is ready once it holds one row per id.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == videoIds.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        return list;
    }

    private SuperVideoActivity open(View card) throws Exception {
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        card.findViewById(R.id.layoutRoot).performClick();
        Intent next = shadowOf(collect).getNextStartedActivity();
        // The started intent must target the player before the player is built from it.
        assertEquals(SuperVideoActivity.class.getName(), next.getComponent().getClassName());
        shown = Robolectric.buildActivity(SuperVideoActivity.class, next).setup();
        return shown.get();
    }

    private static List<SuperVideoForAdvertiseFragment> ads(SuperVideoActivity player) {
        List<SuperVideoForAdvertiseFragment> out = new ArrayList<>();
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperVideoForAdvertiseFragment && f.getView() != null) out.add((SuperVideoForAdvertiseFragment) f);
        }
        return out;
    }
}
