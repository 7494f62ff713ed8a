/*
 * Links user 10003 to the signed-in user's invite code, opens the referee list, and waits until it
 * shows exactly that one user, Carol.
 */
package com.bf.shanmi.mvp.activity.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.adapter.RefereeAdapter;
import com.bf.shanmi.mvp.activity.KtSession;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: the users who signed up with my invite code. */
@RunWith(RobolectricTestRunner.class)
public class RefereeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheUsersIInvited() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // "ALICE01" is taken to be the invite code of the signed-in user 10001, so setting it as
        // Carol's inviter code makes her one of the invited users.
        backend.server().store().user("10003").inviterInviteCode = "ALICE01";
        RefereeActivity activity = Robolectric.buildActivity(RefereeActivity.class).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.rcReferee)).getRecyclerView();

        // The adapter may not be attached yet when polling starts, so it is null-checked before
        // its rows are counted.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Carol", ((RefereeAdapter) list.getAdapter()).getList().get(0).getNickName());
    }
}
