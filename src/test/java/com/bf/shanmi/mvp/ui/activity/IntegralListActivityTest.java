/*
 * Tests the points record list of the logged-in user against the BackendRule server. The test
 * waits until the second row is bound, then reads the tag and amount texts of both rows.
 */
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

/** Points records: my own records, newest first, earned with "+" and spent with "-". */
@RunWith(RobolectricTestRunner.class)
public class IntegralListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads a text view from a row that is already bound. It throws if that row has no holder yet.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyPointsRecords() throws Exception {
        SeedLogin.alice(backend);
        IntegralListActivity activity = Robolectric.buildActivity(IntegralListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for position 1 to be bound means both rows are laid out, so text can read row 0
        // and row 1.
        BackendRule.await(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("兑换礼物", text(list, 0, R.id.tvTag));
        assertEquals("- 5", text(list, 0, R.id.tvNum));
        assertEquals("+ 10", text(list, 1, R.id.tvNum));
    }
}
