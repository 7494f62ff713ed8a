/*
 * Tests deleting a draft against the BackendRule server. The test waits for two drafts with row 0
 * bound, taps that row's delete control and confirms. It then checks both the list and the server
 * store, where the draft with id "80002" must remain.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My drafts: the list shows my saved drafts; deleting one after confirming removes it. */
@RunWith(RobolectricTestRunner.class)
public class LocalProductionActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void deletingADraft() throws Exception {
        SeedLogin.alice(backend);
        LocalProductionActivity activity = Robolectric.buildActivity(LocalProductionActivity.class).setup().get();
        RecyclerView drafts = activity.findViewById(R.id.rcv_collect);
        // Both conditions are needed: the count shows the data arrived, and the bound holder shows
        // layout has run so that row 0 can be tapped.
        BackendRule.await(() -> drafts.getAdapter().getItemCount() == 2 && drafts.findViewHolderForAdapterPosition(0) != null);

        drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_del).performClick();
        Dialog confirm = null;
        // Keeps the last dialog that is still showing and has a positive button. Dialogs that were
        // shown earlier but are now closed are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_positive_bt) != null) confirm = d;
        }
        confirm.findViewById(R.id.dialog_positive_bt).performClick();

        BackendRule.await(() -> drafts.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.server().store().drafts.size());
        // Drafts in the store are JSON objects, so the id is read as a string.
        assertEquals("80002", backend.server().store().drafts.get(0).get("id").getAsString());
    }
}
