/*
 * Robolectric test that signs Alice in, adds two comment rows aimed at her to the test backend,
 * opens the home activity's Mine tab, and reads its profile text views once the name has loaded.
 * Waiting for the name makes sure the profile reply has arrived, so the counters read after it are
 * the server's values.
 */
package com.bf.shanmi.mvp.ui.fragment;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Mine" tab of the home screen shows the signed-in user's name, number and counters ("评论" counts reviews of him). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void mineTabShowsMyProfileAndCounters() throws Exception {
        // This phone number and password sign in the seeded Alice, id 10001.
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        for (String parent : new String[]{null, "r1"}) { // Bob reviews Alice, Carol replies to the review
            server.Store.UserComment c = new server.Store.UserComment();
            // The first pass (parent null) makes review r1 from Bob, 10002; the second makes r2
            // from Carol, 10003, as a reply to r1.
            c.id = parent == null ? "r1" : "r2";
            c.parentId = parent;
            c.toUserId = "10001";
            c.fromUserId = parent == null ? "10002" : "10003";
            c.content = "Kind";
            backend.server().store().userComments.add(c);
        }
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();

        home.findViewById(R.id.rlMine).performClick();

        TextView name = home.findViewById(R.id.tv_username);
        BackendRule.await(() -> "Alice".contentEquals(name.getText()));
        assertEquals("闪米号:8800001", ((TextView) home.findViewById(R.id.tv_id)).getText().toString());
        // The follow and fan counts come from the seed: Alice follows one user and has two
        // followers.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_fun_num)).getText().toString());
        // Both rows have toUserId 10001, so the reply counts as well as the review, giving 2
        // rather than 1.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_comment_num)).getText().toString()); // "评论": reviews of me
    }
}
