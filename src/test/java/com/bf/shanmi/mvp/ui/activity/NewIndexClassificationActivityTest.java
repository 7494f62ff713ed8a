/*
 * Checks the category filter of the home feed. The home activity is started, and its
 * NewFlashPatFragment is found among the fragment manager's fragments; the feed's private video
 * list is read by reflection to count what it holds. choose taps the category button, starts the
 * category activity from the captured intent, taps the item with the given title and expects that
 * screen to finish. The swipe test reuses a shared check from KindActivityTest.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.ui.fragment.NewFlashPatFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** On the home feed (闪拍 tab) the 分类 button opens the category page; choosing one lists only its videos. */
@RunWith(RobolectricTestRunner.class)
public class NewIndexClassificationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        // setDurationScale is hidden from the public SDK, so it is called by reflection; a scale
        // of 0 makes animations end at once.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @SuppressWarnings("unchecked")
    private static List<BaseVideoBean> shown(NewFlashPatFragment feed) throws Exception {
        java.lang.reflect.Field f = NewFlashPatFragment.class.getDeclaredField("videoBeanList");
        f.setAccessible(true);
        return (List<BaseVideoBean>) f.get(feed);
    }

    @Test
    public void choosingACategoryListsOnlyItsVideos() throws Exception {
        SeedLogin.alice(backend);

        NewIndexActivity home = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
        NewFlashPatFragment feed = null;
        // Keeps the last NewFlashPatFragment found. If there is none, feed stays null and the
        // await below throws NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFlashPatFragment) feed = (NewFlashPatFragment) f;
        }
        // Copied into an effectively final local so the lambdas can capture it.
        NewFlashPatFragment flash = feed;
        // 18 is three categories of six videos each, matching the three category items choose
        // waits for.
        BackendRule.await(() -> shown(flash).size() == 18);

        // the seed holds six videos in each category: a full row, which the feed keeps
        choose(home, "Travel");
        BackendRule.await(() -> shown(flash).size() == 6);
        // Every video left must carry Travel's tag id, "2".
        for (BaseVideoBean v : shown(flash)) assertEquals("2", v.getTagId());
    }

    private static void choose(NewIndexActivity home, String name) throws Exception {
        // Sleeps past a 300 ms tap window before tapping the category button.
        Thread.sleep(350);
        home.findViewById(R.id.tv_classification).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewIndexClassificationActivity.class.getName(), intent.getComponent().getClassName());
        NewIndexClassificationActivity kinds = Robolectric.buildActivity(NewIndexClassificationActivity.class, intent).setup().get();
        RecyclerView grid = kinds.findViewById(R.id.mRecyclerView);
        // Waits for all three category items to be attached as children, because the loop below
        // only looks at attached child views.
        BackendRule.await(() -> grid.getChildCount() == 3);
        View chosen = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.item_title)).getText())) chosen = item;
        }
        // If no item carried the given title, chosen is still null and this throws
        // NullPointerException.
        chosen.performClick();
        // Runs the work queued on the main looper, so the finish caused by the tap has happened
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(kinds.isFinishing());
    }

    /** A flat, quick left swipe goes back to the index page, once for the whole swipe. */
    @Test
    public void aFlatLeftSwipeOpensTheIndexPage() throws Exception {
        SeedLogin.alice(backend);
        KindActivityTest.swipeFlatLeftOpensTheIndexPageOnce(Robolectric.buildActivity(NewIndexClassificationActivity.class).setup().get());
    }
}
