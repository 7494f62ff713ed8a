package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The kind page (started from its manifest entry) shows the most searched words. */
@RunWith(RobolectricTestRunner.class)
public class KindActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheHotWords() throws Exception {
        SeedLogin.alice(backend);
        backend.server().store().searchCounts.put("Noodles", 3);
        KindActivity kind = Robolectric.buildActivity(KindActivity.class).setup().get();
        FlexboxLayout hot = kind.findViewById(R.id.flexLayout);
        BackendRule.await(() -> hot.getChildCount() == 1);
        assertEquals("Noodles", ((TextView) hot.getChildAt(0).findViewById(R.id.item_hot_tv)).getText().toString());
    }

    @Test
    public void aRecommendedUserFollowedFromThePageShowsAsFollowed() throws Exception {
        SeedLogin.alice(backend);
        KindActivity kind = Robolectric.buildActivity(KindActivity.class).setup().get();
        LinearLayout users = kind.findViewById(R.id.recommend_vg);
        BackendRule.await(() -> users.getChildCount() == 2); // Carol, Dave: not yet followed
        TextView follow = users.getChildAt(0).findViewById(R.id.kind_follow_tv);
        follow.performClick();
        // marked followed, so a second tap opens the profile instead of unfollowing
        BackendRule.await(follow::isSelected);
        assertEquals(1, follow.getTag());
        assertTrue(backend.server().store().user("10001").following.contains("10003"));
    }

    /** Six hot words are few enough to show all of them at once. */
    @Test
    public void sixHotWordsAllShow() throws Exception {
        SeedLogin.alice(backend);
        for (int i = 1; i <= 6; i++) backend.server().store().searchCounts.put("Word" + i, i);
        KindActivity kind = Robolectric.buildActivity(KindActivity.class).setup().get();
        FlexboxLayout hot = kind.findViewById(R.id.flexLayout);
        BackendRule.await(() -> hot.getChildCount() == 6);
    }

    /** A flat, quick left swipe goes back to the index page, once for the whole swipe. */
    @Test
    public void aFlatLeftSwipeOpensTheIndexPage() throws Exception {
        SeedLogin.alice(backend);
        swipeFlatLeftOpensTheIndexPageOnce(Robolectric.buildActivity(KindActivity.class).setup().get());
    }

    /** Swipes the screen flat and quickly to the left; checks it opened the index page once and finishes. */
    static void swipeFlatLeftOpensTheIndexPageOnce(Activity screen) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 380, 800, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 260, 800, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 260, 800, 0));

        assertEquals(NewIndexActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
