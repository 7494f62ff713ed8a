/*
 * Reports a video. The screen is opened with the reported video's id, owner, image URL and
 * nickname as extras, a reason is typed, and submit is pressed. Once the screen finishes, the
 * first report in the store is checked for the video id, the reporting user and the reason.
 */
package com.bf.shanmi.mvp.activity.jubao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kotlin screens: report a video. */
@RunWith(RobolectricTestRunner.class)
public class JuBaoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void reportIsStoredAndTheScreenCloses() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // The ids go in as int extras, yet the stored report is read back as the strings "20002"
        // and "10001".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuBaoActivity.class)
                .putExtra("reportedVideoId", 20002).putExtra("reportedUserId", 10002)
                .putExtra("reportedVideoImageURL", "http://127.0.0.1/v/20002.jpg").putExtra("reportedNickName", "Bob");
        JuBaoActivity activity = Robolectric.buildActivity(JuBaoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_msg)).setText("spam");
        activity.findViewById(R.id.btSubmit).performClick();

        // The screen finishing is treated as the end of the submit, so the report is read only
        // after that.
        BackendRule.await(activity::isFinishing);
        // reports.get(0) assumes this is the only report stored in this run; another report stored
        // earlier would be read instead.
        JsonObject report = backend.server().store().reports.get(0);
        assertEquals("20002", report.get("videoId").getAsString());
        // userId is the reporter, 10001 from the session, not the reported user 10002 passed in
        // the intent.
        assertEquals("10001", report.get("userId").getAsString());
        assertEquals("spam", report.get("reason").getAsString());
    }
}
