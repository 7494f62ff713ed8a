/*
 * Covers reporting a user. The pick helper opens the reasons list for user 10002, waits for the
 * seven rows from the backend, taps one and builds the report form from the intent that was
 * started. The tests then check the stored report's fields, the upload of an attached picture, the
 * submit button turning off when the only picture is removed, and the refusal of the last row
 * without text. Pictures enter by calling onActivityResult directly with the extras the picker
 * would return.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Report a user: the server's reasons by category, then the report form. */
@RunWith(RobolectricTestRunner.class)
public class ReportingOthersListActivityTest {

    /**
     * Each test reads stored reports and uploads from this rule's server.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Rows: 骚扰, 言语骚扰, 广告推销, 欺诈, 诈骗钱财, 其他, 其他. */
    private ReportingOthersActivity pick(int row) throws Exception {
        // The row argument is the adapter position in the list given above; position 6 is the last
        // entry.
        SeedLogin.alice(backend);
        ReportingOthersListActivity list = Robolectric.buildActivity(ReportingOthersListActivity.class,
                new Intent().putExtra("reportUserId", "10002")).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The list is filled from the server, so the wait ends only once all seven rows are bound.
        BackendRule.await(() -> recycler.getAdapter().getItemCount() == 7);
        // Without a measured size and a layout pass the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The tap only starts the form's intent; the form is built from that intent, so the extras
        // the list put in it reach the form.
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ReportingOthersActivity.class, next).setup().get();
    }

    @Test
    public void reportingAUserStoresTheReport() throws Exception {
        // Row 2 is the reason that this backend stores as type id 12.
        ReportingOthersActivity form = pick(2);
        ((EditText) form.findViewById(R.id.et_adviceReason)).setText("sells things");
        // Submits with reason text and no picture.
        form.findViewById(R.id.rl_commit).performClick();

        BackendRule.await(form::isFinishing);
        // Takes the first stored report, which is the only one this test submits.
        JsonObject report = backend.server().store().reports.get(0);
        assertEquals("10002", report.get("reportUserId").getAsString());
        assertEquals("12", report.get("typeId").getAsString());
        assertEquals("sells things", report.get("reason").getAsString());
    }

    @Test
    public void deletingTheOnlyPictureOfAnEmptyReportTurnsSubmitOff() throws Exception {
        ReportingOthersActivity form = pick(2);
        // The path need not exist: this test only checks the button state and never uploads.
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/DCIM/a.jpg");
        media.setCompressPath("/sdcard/DCIM/a.jpg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // what the picture picker (a device screen) hands back
        form.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // One picture is enough for submit to be clickable while the reason text is empty.
        assertTrue(form.findViewById(R.id.rl_commit).isClickable());

        RecyclerView grid = form.findViewById(R.id.recycler);
        // The same measure and layout are needed before the grid has a holder at position 0.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // Deletes the only picture through its delete control on the first grid cell.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del).performClick();
        // Lets the adapter update and the click handlers finish before the state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no picture and no reason text, submit is no longer clickable.
        assertFalse(form.findViewById(R.id.rl_commit).isClickable());
    }

    @Test
    public void aReportWithAPictureStoresTheUploadedPicture() throws Exception {
        ReportingOthersActivity form = pick(2);
        // These exact bytes are compared below with what the server stored, so the upload must
        // pass them through unchanged.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', (byte) 0xD9};
        // A real temporary file is used here, unlike the delete test, because the form reads it to
        // upload it.
        java.io.File file = java.io.File.createTempFile("report", ".jpg");
        java.nio.file.Files.write(file.toPath(), jpeg);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        form.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        ((EditText) form.findViewById(R.id.et_adviceReason)).setText("sells things");
        form.findViewById(R.id.rl_commit).performClick();

        BackendRule.await(form::isFinishing);
        // The report's images field holds the URL that the upload returned.
        String url = backend.server().store().reports.get(0).get("images").getAsString();
        // The URL is under the server's /upload/ path, and its last segment is the key in the
        // uploads map.
        assertTrue(url.startsWith(backend.server().url() + "/upload/"));
        assertArrayEquals(jpeg, backend.server().store().uploads.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void otherReasonNeedsAText() throws Exception {
        // The last row needs typed text before submit is accepted.
        ReportingOthersActivity form = pick(6);
        form.findViewById(R.id.rl_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-arm

        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        // The refused submit reached the server not at all, or was not stored.
        assertTrue(backend.server().store().reports.isEmpty());
    }
}
