/*
 * Adds gift records to the store's first live room and opens the ranking screen for host 10002. In
 * the first test Alice gives gift 50001 twice and Carol gives 50002 once, and two rows are
 * expected: Carol first with 100, Alice second with 5. The second test clears the gifts, lets the
 * first refresh end, starts another one, and expects the list to empty. give appends one JSON gift
 * record to a room, and text reads a label from a row's view holder.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** A host's gift ranking: givers to the host's live rooms, ranked by the sunshine their gifts are worth. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static void give(Store.Live room, String userId, String giftId, int num) {
        // Each call adds a separate record, so repeat gifts by one user become separate entries
        // that the ranking has to merge.
        JsonObject g = new JsonObject();
        g.addProperty("userId", userId);
        g.addProperty("giftId", giftId);
        g.addProperty("num", num);
        room.gifts.add(g);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Throws NullPointerException if the row has no view holder yet, hence the await on
        // position 0 before these reads.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void giversRankedByGiftValue() throws Exception {
        SeedLogin.alice(backend);
        // The store's first live room is used as the room of host 10002, the linkId passed below.
        Store.Live bobsRoom = backend.server().store().lives.get(0);
        give(bobsRoom, "10001", "50001", 2);
        give(bobsRoom, "10003", "50002", 1);
        // Alice's two records hold 2 and 3 gifts of 50001, five in all, and her row's sun is
        // expected to be 5.
        give(bobsRoom, "10001", "50001", 3);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftRankingActivity.class).putExtra("linkId", "10002");
        GiftRankingActivity activity = Robolectric.buildActivity(GiftRankingActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows, not three: the two records from 10001 must merge into one ranking entry.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        assertEquals("Carol", text(list, 0, R.id.name_tv));
        assertEquals("礼物：100", text(list, 0, R.id.gif_tv));
        assertEquals("1", text(list, 0, R.id.numerical_order_tv));
        // Row 1 is read from the adapter's data rather than from a view, so it does not need to be
        // laid out.
        RankGiftBean second = (RankGiftBean) ((BaseQuickAdapter) list.getAdapter()).getItem(1);
        assertEquals("Alice", second.getNickName());
        assertEquals("5", second.getSun());
    }

    @Test
    public void refreshWithNoGiftsEmptiesTheRanking() throws Exception {
        SeedLogin.alice(backend);
        Store.Live bobsRoom = backend.server().store().lives.get(0);
        give(bobsRoom, "10001", "50001", 2);
        give(bobsRoom, "10003", "50002", 1);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftRankingActivity.class).putExtra("linkId", "10002");
        GiftRankingActivity activity = Robolectric.buildActivity(GiftRankingActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        BackendRule.await(() -> adapter.getData().size() == 2);

        bobsRoom.gifts.clear();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // the first refresh ends
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.small_layout)).autoRefresh();
        // The second idle gives the new refresh time to run and deliver its result.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));

        // The empty answer must clear the adapter data instead of leaving the previous two rows.
        BackendRule.await(() -> adapter.getData().isEmpty());
    }
}
