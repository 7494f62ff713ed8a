/*
 * Checks that the friend list contains only users who follow the signed-in user back. With 10001
 * signed in, the list must end up with exactly one entry, user 10002.
 */
package com.bf.shanmi.mvp.activity.friend;

import static org.junit.Assert.assertEquals;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: my friends are the users who follow me back. */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsOnlyMutualFollows() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class).setup().get();

        // Waiting only until the list is non-empty, then asserting a size of one, means one extra
        // non-mutual user makes the test fail.
        BackendRule.await(() -> !activity.getAdapter().getList().isEmpty());
        assertEquals(1, activity.getAdapter().getList().size());
        assertEquals(Integer.valueOf(10002), activity.getAdapter().getList().get(0).getUserId());
    }
}
