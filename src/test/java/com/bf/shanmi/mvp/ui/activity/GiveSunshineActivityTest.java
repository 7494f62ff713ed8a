/*
 * Tests the sunshine gift in Robolectric, against the server that BackendRule runs. The first test
 * stores one friend in the local friend database and opens the giving screen with a total of
 * "500". It follows the picker intent into the friend list, taps the friend's row, enters 30 and
 * confirms. It then reads both users' balances from the server store. The second test empties the
 * stored friends and expects the empty view in the friend list and in its search screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.RongYunFriendBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Alice picks Bob in her friend list and gives him sunshine. */
@RunWith(RobolectricTestRunner.class)
public class GiveSunshineActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Lays the list out at 1080 by 1920 so that rows get bound. It then returns the first bound
     * holder whose row has an R.id.tvSmNum view. It returns null when the adapter is null or
     * empty, or when no such row is bound. Each call lays the list out again, so a later call
     * inside the await can find rows that arrived after an earlier one.
     */
    private static RecyclerView.ViewHolder friendRow(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(R.id.tvSmNum) != null) return h;
        }
        return null;
    }

    @Test
    public void givesSunshineToAFriend() throws Exception {
        SeedLogin.alice(backend);
        // The friend's user id "10002" is the server user whose balance is checked at the end.
        DBController.getInstance().insertOrReplaceRongYunFriendBean(new RongYunFriendBean(1, "1",
                "http://127.0.0.1/img/bob.png", "sm10002", "Bob", "", "0", "10002", "0", "B", "0"));
        GiveSunshineActivity give = Robolectric.buildActivity(GiveSunshineActivity.class,
                new Intent().putExtra("totalSunshine", "500")).setup().get();
        give.findViewById(R.id.iv_choose).performClick();
        // The friend list is only requested through an intent, so the test takes that intent from
        // the shadow and starts the activity with it.
        Intent pick = shadowOf(give).getNextStartedActivity();
        RongImFriendsListActivity friends = Robolectric.buildActivity(RongImFriendsListActivity.class, pick).setup().get();
        RecyclerView rv = friends.findViewById(R.id.rv);
        // the friend rows come in after the list is first laid out: lay it out again until Bob's row is there
        BackendRule.await(() -> friendRow(rv) != null);
        friendRow(rv).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the pick reaches the giving screen on the main looper

        ((EditText) give.findViewById(R.id.et_sunshine_num)).setText("30");
        give.titleBar.getRightLayout(0).performClick();
        Dialog confirm = null;
        // Keeps the last shown dialog that has a confirm button. If no dialog has one, confirm
        // stays null and the click below fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.confirm_tv) != null) confirm = d;
        confirm.findViewById(R.id.confirm_tv).performClick();

        Store store = backend.server().store();
        // The test waits for the giving screen to finish before checking balances, so the transfer
        // request has returned by the time the store is read.
        BackendRule.await(() -> give.isFinishing());
        assertEquals(470, store.users.get("10001").rechargeBalance, 0.001);
        assertEquals(130, store.users.get("10002").rechargeBalance, 0.001);
    }

    @Test
    public void friendListWithoutFriendsSaysNoData() throws Exception {
        SeedLogin.alice(backend);
        DBController.getInstance().deleteRongYunFriendBeanAll(); // the friends stored by an earlier test
        View empty = Robolectric.buildActivity(RongImFriendsListActivity.class).setup().get().findViewById(R.id.ll_empty_view);
        // isShown is true only if the view and all its parents are visible, so a hidden empty view
        // with the right text still fails.
        assertTrue(empty.isShown() && BackendRule.says(empty, "暂无数据"));

        RongImFriendsListSearchActivity search = Robolectric.buildActivity(RongImFriendsListSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("Bob");
        View none = search.findViewById(R.id.ll_empty_view);
        assertTrue(none.isShown() && BackendRule.says(none, "暂无数据"));
    }
}
