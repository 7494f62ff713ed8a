/*
 * Tests the system notice list against the BackendRule server. The first test reads the one
 * notice, long-presses it, picks delete, and checks that the list empties and that the server
 * records notice 1 as deleted. The second test adds 15 notices, fills the first page, then points
 * the service at an unreachable host so that a load-more fails with a toast. It restores the host
 * and expects the next load-more to fetch the missed item. loadMore keeps each pull from starting
 * before the previous footer has settled.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.Store;

/** A user reads his system notices, loads more of them and deletes one with a long press. */
@RunWith(RobolectricTestRunner.class)
public class MessageSystemActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void readsAndDeletesASystemNotice() throws Exception {
        SeedLogin.alice(backend);
        MessageSystemActivity activity = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Welcome to the app.", ((TextView) row.itemView.findViewById(R.id.tv_message_content)).getText().toString());

        row.itemView.findViewById(R.id.ll_bg).performLongClick();
        Dialog delete = null;
        // Keeps the last shown dialog that has a delete entry. That dialog is the one the long
        // press just opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_delete) != null) delete = d;
        delete.findViewById(R.id.tv_delete).performClick();

        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Notice 1 is the seeded welcome notice, which is why the added notices start at id 2.
        assertTrue(backend.server().store().noticesDeleted.get("10001").contains(1L));
    }

    /** Lets the last pull's footer settle (its animation runs on the clock), then pulls up for more. */
    private static boolean loadMore(SmartRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoLoadMore reports whether a load actually started, so awaiting this call repeats it
        // until one does.
        return layout.autoLoadMore();
    }

    @Test
    public void loadMoreAfterANetworkFailureLoadsTheMissedPage() throws Exception {
        for (long id = 2; id <= 16; id++) { // 16 notices: a page of 15 and one more
            Store.Notice n = new Store.Notice();
            n.id = id;
            n.title = "Notice " + id;
            n.content = "Notice " + id;
            // Adding the id gives each notice its own creation time.
            n.createTime = 1700000000000L + id;
            backend.server().store().notices.add(n);
        }
        SeedLogin.alice(backend);
        MessageSystemActivity activity = Robolectric.buildActivity(MessageSystemActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_message);
        SmartRefreshLayout layout = activity.findViewById(R.id.small_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        System.clearProperty("http.proxyHost"); // no network: the host does not resolve
        // Requests using the "swagger" domain key now go to a host that cannot be reached, so the
        // next page fails.
        RetrofitUrlManager.getInstance().putDomain("swagger", "http://offline.invalid");
        BackendRule.await(() -> loadMore(layout));
        BackendRule.await(() -> ShadowToast.showedToast(activity.getString(R.string.net_not_goode)));
        RetrofitUrlManager.getInstance().putDomain("swagger", backend.server().url()); // the network is back
        // The count must reach 16, not skip ahead, so this load-more asks for the same page that
        // failed before.
        BackendRule.await(() -> loadMore(layout));
        BackendRule.await(() -> list.getAdapter().getItemCount() == 16);
    }
}
