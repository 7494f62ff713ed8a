package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's personal page shows his name and counts, builds its tab, and 关注 follows him. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anotherUsersPageShowsHimAndFollows() throws Exception {
        SeedLogin.alice(backend);
        PersonalPageActivity activity = Robolectric.buildActivity(PersonalPageActivity.class,
                new Intent().putExtra(PersonalPageActivity.INTENT_LINK_ID, "10003")).setup().get();
        BackendRule.await(() -> "Carol".contentEquals(((TextView) activity.findViewById(R.id.nick_tv)).getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.follow_num_tv)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.fans_tv)).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter().getCount());

        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.follow_tv).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.followed_iv).getVisibility() == View.VISIBLE);
        assertTrue(backend.server().store().user("10001").following.contains("10003"));
    }
}
