/*
 * Walks the report flow across two screens. The reason list is opened for video 20002 and a row is
 * tapped. The intent that tap started is used to build the report form, so the form gets exactly
 * the extras the list passed. One test submits a reason with text and checks the stored report.
 * The other submits the free-text reason empty and checks that it is refused and that nothing is
 * stored.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Report a video: pick a reason in ReportListActivity, then the report form. */
@RunWith(RobolectricTestRunner.class)
public class ReasonsReportingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Rows of ReportListActivity: 色情低俗, 违法犯罪, 其他. */
    private ReasonsReportingActivity pickReason(int row) throws Exception {
        SeedLogin.alice(backend);
        // The video id travels as an extra, and the stored report's videoId is checked against it.
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, new Intent().putExtra("videoId", "20002")).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        BackendRule.await(() -> recycler.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list creates the row holders that
        // findViewHolderForAdapterPosition looks up.
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity removes the intent the row tap started and hands it to the form
        // unchanged.
        return Robolectric.buildActivity(ReasonsReportingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void reportingAVideoStoresTheReport() throws Exception {
        ReasonsReportingActivity form = pickReason(0);
        ((EditText) form.findViewById(R.id.et_adviceReason)).setText("spam");
        form.findViewById(R.id.rl_commit).performClick();

        BackendRule.await(form::isFinishing);
        JsonObject report = backend.server().store().reports.get(0);
        assertEquals("20002", report.get("videoId").getAsString());
        // Row 0 is stored as typeId "1", so the type ids are not the zero-based row positions.
        assertEquals("1", report.get("typeId").getAsString());
        assertEquals("10001", report.get("userId").getAsString());
    }

    @Test
    public void otherReasonNeedsAText() throws Exception {
        // Row 2 is the free-text reason, and its text box is left empty.
        ReasonsReportingActivity form = pickReason(2);
        form.findViewById(R.id.rl_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm

        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        // The refusal stays on the screen: no report reaches the store.
        assertTrue(backend.server().store().reports.isEmpty());
    }
}
