/*
 * Covers the search entry screen. An empty word starts nothing. Typing a nickname and tapping find
 * starts FindActivity, whose user results come from the backend. A new instance of the entry
 * screen then shows the word as a history entry. Animations are turned off before each test.
 */
package com.bf.shanmi.mvp.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.adapter.FindUserAdapter;
import com.bf.shanmi.mvp.activity.KtSession;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: the find page searches users by nickname and keeps the word as history; an empty word is refused. */
@RunWith(RobolectricTestRunner.class)
public class FindBeforeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reflection is used because ValueAnimator.setDurationScale is hidden. Passing null as the
     * target works because the method is static, and a scale of 0 makes animations end at once.
     */
    @Before
    public void noAnimations() throws Exception {
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @Test
    public void findUsersAndKeepHistory() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        FindBeforeActivity before = Robolectric.buildActivity(FindBeforeActivity.class).setup().get();
        before.findViewById(R.id.tvFind).performClick();                 // nothing typed: stays here
        // A null next intent shows the empty search started no screen.
        assertNull(shadowOf(before).getNextStartedActivity());

        ((EditText) before.findViewById(R.id.etFind)).setText("Bob");
        before.findViewById(R.id.tvFind).performClick();
        // The intent is consumed here and replayed below, so FindActivity gets the typed word
        // exactly as the entry screen passed it.
        Intent open = shadowOf(before).getNextStartedActivity();
        assertEquals(FindActivity.class.getName(), open.getComponent().getClassName());

        FindActivity find = Robolectric.buildActivity(FindActivity.class, open).setup().get();
        // The users list sits in FindActivity's user fragment, under the rcView pull-down list;
        // its adapter is cast to FindUserAdapter to read the rows.
        FindUserAdapter users = (FindUserAdapter) ((PullLoadMoreRecyclerView) find.getFindUserFragment().getView()
                .findViewById(R.id.rcView)).getAdapter();
        // Only one user named Bob is expected, so the list is complete at one entry.
        BackendRule.await(() -> users.getList().size() == 1);
        assertEquals("Bob", users.getList().get(0).getNickName());

        // A fresh instance can only show the history if the word was kept outside the first
        // instance.
        FindBeforeActivity again = Robolectric.buildActivity(FindBeforeActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.mLinear);
        // Exactly one child shows that the empty search before added no history entry.
        assertEquals(1, history.getChildCount());
        assertEquals("Bob", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
