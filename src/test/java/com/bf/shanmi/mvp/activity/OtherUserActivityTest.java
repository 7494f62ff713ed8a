/*
 * Drives the other-user page end to end against the test backend. The first test signs in as user
 * 10001, searches for the nickname Carol, taps the result, and opens the page that the tap starts.
 * It then checks the header and the video list, and follows and unfollows the user while reading
 * the effect back from the server's store. The second test opens the same page straight from an
 * intent built on a User. It destroys the page while the store is locked, so the video answer can
 * only come back after the list has closed.
 */
package com.bf.shanmi.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.entity.User;
import com.bf.shanmi.mvp.activity.main.FindActivity;
import com.bf.shanmi.mvp.fragment.video.UserVideoFragment;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Kotlin screens: find a user, open their page with their videos, follow and unfollow them. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void seeAUserAndFollowThem() throws Exception {
        // Later assertions read user 10001 as the follower, which is the account behind this phone
        // number.
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Store store = backend.server().store();
        // FindActivity reads the search word from the "key" extra, so the screen starts already
        // searching.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class).putExtra("key", "Carol");
        FindActivity find = Robolectric.buildActivity(FindActivity.class, search).setup().get();
        // The result row ll_base only exists after the search answer has been bound, so the click
        // has to wait for it.
        BackendRule.await(() -> find.findViewById(R.id.ll_base) != null);
        find.findViewById(R.id.ll_base).performClick();
        // The intent the row click started is consumed here and replayed below, so the page gets
        // exactly the extras the search screen put in.
        Intent page = shadowOf(find).getNextStartedActivity();

        OtherUserActivity activity = Robolectric.buildActivity(OtherUserActivity.class, page).setup().get();
        assertEquals("Carol", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("0粉丝", ((TextView) activity.findViewById(R.id.fensi)).getText().toString());
        assertEquals("1关注", ((TextView) activity.findViewById(R.id.guanzhu)).getText().toString());
        // Carol is 女 ("1"); the Kotlin screens' 2 shows the women's icon.
        assertEquals(R.mipmap.ico_women, shadowOf(activity.findViewById(R.id.sex).getBackground()).getCreatedFromResId());
        // The page's fragments are scanned for the video list; if several match, the last one
        // wins.
        UserVideoFragment videos = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserVideoFragment) videos = (UserVideoFragment) f;
        }
        // The result is copied into a second local because the lambda below needs an effectively
        // final variable.
        UserVideoFragment list = videos;
        // The user has one video, 20003, so the list is complete once it holds a single entry.
        BackendRule.await(() -> list.getAdapter().getList().size() == 1);
        assertEquals(Integer.valueOf(20003), list.getAdapter().getList().get(0).getId());

        activity.findViewById(R.id.iv_guanzhu).performClick();
        BackendRule.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Following writes both sides in the store: 10003 joins the following set of 10001, and
        // 10001 joins the fans of 10003.
        assertTrue(store.user("10001").following.contains("10003"));
        assertTrue(store.user("10003").fans.contains("10001"));

        // The same button is clicked a second time, so it acts as a toggle; this is what removes
        // 10001 from the fans of 10003.
        activity.findViewById(R.id.iv_guanzhu).performClick();
        BackendRule.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.user("10003").fans.contains("10001"));
    }

    /** Leaving the page while its videos load: the answer no longer reaches the closed list. */
    @Test
    public void leavingBeforeTheVideosArriveDropsThem() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // A User holding only userId and nickName is enough for the page to load that user's
        // videos, without going through the search.
        User carol = new Gson().fromJson("{\"userId\":10003,\"nickName\":\"Carol\"}", User.class);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class).putExtra("user", carol);
        UserVideoFragment list = null;
        // The test holds the store's monitor from opening to destroying the page. Any code that
        // synchronizes on the same store is blocked until the page is gone.
        synchronized (backend.server().store()) {
            ActivityController<OtherUserActivity> opened = Robolectric.buildActivity(OtherUserActivity.class, page).setup();
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof UserVideoFragment) list = (UserVideoFragment) f;
            }
            // The page runs through pause, stop and destroy while the lock is still held, so the
            // list is closed before any answer can be built.
            opened.pause().stop().destroy();
        }
        // Once the lock is released, the backend gets a second to answer.
        Thread.sleep(1000);
        // The answer's callbacks run only when the paused main looper is idled, so this idle is
        // what delivers them.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty adapter shows the late answer was dropped, not added to the closed list.
        assertEquals(0, list.getAdapter().getList().size());
    }
}
