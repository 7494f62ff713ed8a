/*
 * Edits Alice's profile through the edit screen. open logs in, seeds a VCR cover for her, starts
 * the activity and waits until her nickname shows. enter taps a row and fills and confirms the
 * text dialog that row opens. One test checks that a nickname change reaches the Store while the
 * other seeded fields stay; the other checks that the inviter-code row rejects an unknown code and
 * binds a known one.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Edit my profile: nickname (the fields not edited stay), the inviter's code, the VCR and industries shown. */
@RunWith(RobolectricTestRunner.class)
public class NewEditPersonalInformationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private NewEditPersonalInformationActivity activity;

    @Before
    public void open() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        // A VCR with a cover is seeded for Alice; the nickname test expects the play icon to be
        // visible.
        com.google.gson.JsonObject vcr = new com.google.gson.JsonObject();
        vcr.addProperty("cover", "http://127.0.0.1/v/vcr.jpg");
        backend.server().store().vcrs.put("10001", vcr);
        activity = Robolectric.buildActivity(NewEditPersonalInformationActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tvNameShow);
        // Waiting for the nickname means the profile has loaded before any row is tapped.
        BackendRule.await(() -> "Alice".contentEquals(name.getText()));
    }

    private void enter(int row, String text) {
        activity.findViewById(row).performClick();
        // Takes the latest dialog, so the row tap itself must have shown the edit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_edit_content)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void newNicknameIsSavedAndShown() throws Exception {
        enter(R.id.tvNameShow, "AliceSea");

        BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("AliceSea", backend.server().store().user("10001").nickname);
        assertEquals("AliceSea", ((TextView) activity.findViewById(R.id.tvNameShow)).getText().toString());
        Store.User alice = backend.server().store().user("10001");
        // Sex, city and intro keep their seeded values, which shows the nickname update does not
        // clear the fields that were not edited.
        assertEquals("1", alice.sex);
        assertEquals("上海市", alice.cityName);
        assertEquals("I film the sea.", alice.intro);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.iv_play_video).getVisibility());
        // optionList is private, so it is read by reflection; renaming the field makes
        // getDeclaredField throw NoSuchFieldException. Four industry options are expected.
        java.lang.reflect.Field industries = NewEditPersonalInformationActivity.class.getDeclaredField("optionList");
        industries.setAccessible(true);
        assertEquals(4, ((java.util.List<?>) industries.get(activity)).size());
    }

    @Test
    public void inviterCodeIsBoundAndAWrongOneIsRefused() throws Exception {
        enter(R.id.rlInvitationCode, "NOSUCH1");
        // Waits for any toast and then compares its text, so an unexpected message fails showing
        // the actual text rather than timing out.
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邀请码错误，请查证后输入！", ShadowToast.getTextOfLatestToast());
        // A refused code leaves inviterInviteCode null.
        assertNull(backend.server().store().user("10001").inviterInviteCode);

        // BOB0002 is Bob's code, so this second attempt must bind.
        enter(R.id.rlInvitationCode, "BOB0002");
        BackendRule.await(() -> "BOB0002".equals(backend.server().store().user("10001").inviterInviteCode));
    }
}
