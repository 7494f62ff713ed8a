/*
 * Seeds wallet records on the test backend's store, opens the balance-records screen and reads
 * amounts and titles from its rows. The first test checks newest-first order and the sign shown
 * for income and spending. The second loads a second page through the refresh layout, deletes the
 * top row with a long press and its dialog, then checks both the store and the reloaded list. Each
 * read of a row comes after measure and layout, since view holders exist only for laid-out
 * positions.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Store;

/** The balance records list the user's income and spending, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void recordsShowIncomeAndSpending() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        Store.User alice = store.user("10001");
        // An income record of 60 is written first and a spend of 30 second, so newest-first puts
        // the spend at position 0.
        store.record(alice, "充值", "1", true, 60);
        store.spend(alice, 30, "送礼物", "4");

        TransactionDetailActivity activity = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_transaction_details);
        // The records arrive asynchronously; at least two rows means both seeded entries are in
        // the adapter.
        BackendRule.await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // Spending shows with a minus sign and income with a plus sign, as -30 and +60 here.
        assertEquals("-30", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wallet_sun_num)).getText().toString());
        assertEquals("+60", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wallet_sun_num)).getText().toString());
    }

    /** With a second page loaded, the record deleted by a long press on the first row leaves the list. */
    @Test
    public void aRecordDeletedAfterLoadingMoreLeavesTheList() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        Store.User alice = store.user("10001");
        // Twenty-one records, one more than the first page holds, so the twenty-first only appears
        // after loading more.
        for (int i = 1; i <= 21; i++) store.record(alice, "充值" + i, "1", true, 10);

        TransactionDetailActivity activity = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_transaction_details);
        // The first page holds exactly 20 rows, with the newest record, 充值21, at the top.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh closes
        ((SmartRefreshLayout) activity.findViewById(R.id.small_layout)).autoLoadMore();
        // After loading more, the one remaining record is appended, giving 21 rows.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 21);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // A long press on the top row, 充值21, opens the dialog that offers deletion.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_view).performLongClick();
        Dialog delete = null;
        // The last shown dialog that contains a delete button is taken; if there is none, delete
        // stays null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_delete) != null) delete = d;
        delete.findViewById(R.id.tv_delete).performClick();
        // Deletion is sent to the server, so the test waits until the store marks a record as
        // deleted.
        BackendRule.await(() -> store.txns.stream().anyMatch(t -> t.deleted));
        // Every deleted record must be 充值21, the row that was long-pressed, and not some other
        // entry.
        assertTrue(store.txns.stream().filter(t -> t.deleted).allMatch(t -> "充值21".equals(t.title)));

        // The list reloads without the deleted record, dropping from 21 rows back to 20.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 20);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // With 充值21 gone, the next newest record, 充值20, is now at the top.
        assertEquals("充值20", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_type)).getText().toString());
    }
}
