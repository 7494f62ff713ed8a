/*
 * Tests the invite record against the BackendRule server. Each test links user 10003 to the invite
 * code "ALICE01" before logging in, then waits for that single invitee. The first test checks the
 * masked phone and the join day. It then uses edit mode to tick the row, delete it and confirm,
 * and expects the server to store the hidden pair. The second test ticks the row and then pulls to
 * refresh, expecting the delete button's count to go back to zero. Both tests lay out the list
 * again after each change so that row 0 has a bound holder.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import java.time.Duration;

import com.next.easytitlebar.view.EasyTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Invite profit: the users I invited are listed with the day they joined; deleting one takes it off the record. */
@RunWith(RobolectricTestRunner.class)
public class InvitationRecordActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsMyInviteesAndDeletesOne() throws Exception {
        // The list's single invitee comes from this link, which the server store needs before the
        // activity loads.
        backend.server().store().user("10003").inviterInviteCode = "ALICE01";
        SeedLogin.alice(backend);
        InvitationRecordActivity activity = Robolectric.buildActivity(InvitationRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = activity.findViewById(R.id.rcv_invitation_record);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // Raw ints used as MeasureSpecs have zero mode bits, so this is UNSPECIFIED with sizes
        // 1080 and 1920. Layout then binds row 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView phone = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_phone);
        org.junit.Assert.assertEquals("138****0003", phone.getText().toString());
        TextView joined = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
        org.junit.Assert.assertEquals("2024.6.01", joined.getText().toString());

        ((EasyTitleBar) activity.findViewById(R.id.invite_titleBar)).getRightLayout().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_state).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        // Confirms the newest dialog, which is the delete prompt opened by the click above.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick();
        BackendRule.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The server stores a hidden invitee as "inviter:invitee", here 10001 and 10003.
        org.junit.Assert.assertTrue(backend.server().store().hiddenInvitees.contains("10001:10003"));
    }

    @Test
    public void refreshClearsTheSelectedCount() throws Exception {
        backend.server().store().user("10003").inviterInviteCode = "ALICE01";
        SeedLogin.alice(backend);
        InvitationRecordActivity activity = Robolectric.buildActivity(InvitationRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = activity.findViewById(R.id.rcv_invitation_record);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        ((EasyTitleBar) activity.findViewById(R.id.invite_titleBar)).getRightLayout().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_state).performClick();
        TextView delete = activity.findViewById(R.id.btn_delete);
        // The count in the button text follows the ticked rows: one tick gives 1.
        org.junit.Assert.assertEquals("删除（1）", delete.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the first refresh ends

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.small_layout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);

        // After the refresh reloads the same invitee, the selection count is reset to 0.
        org.junit.Assert.assertEquals("删除（0）", delete.getText().toString());
    }
}
