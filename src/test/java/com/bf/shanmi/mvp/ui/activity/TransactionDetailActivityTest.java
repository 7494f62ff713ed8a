package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** 12.3: the balance records list the user's income and spending, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void recordsShowIncomeAndSpending() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        Store.User alice = store.user("10001");
        store.record(alice, "充值", "1", true, 60);
        store.spend(alice, 30, "送礼物", "4");

        TransactionDetailActivity activity = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_transaction_details);
        BackendRule.await(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals("-30", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wallet_sun_num)).getText().toString());
        assertEquals("+60", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wallet_sun_num)).getText().toString());
    }
}
