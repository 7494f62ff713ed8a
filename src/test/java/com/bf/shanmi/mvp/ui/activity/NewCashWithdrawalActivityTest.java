/*
 * Binds WeChat as Alice's payout account through the withdrawal screen. Tapping the WeChat row
 * opens a dialog; a name and ID number are typed there and saved. The screen's status label and
 * the server's payout record are then checked.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Bind WeChat as payout account (Alice signed in with WeChat, so her openid is known) with name and ID card. */
@RunWith(RobolectricTestRunner.class)
public class NewCashWithdrawalActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void weChatBindsWithNameAndIdCard() throws Exception {
        SeedLogin.alice(backend);
        NewCashWithdrawalActivity ways = Robolectric.buildActivity(NewCashWithdrawalActivity.class).setup().get();
        TextView status = ways.findViewById(R.id.tv_wechat_status);
        // The status label starts as unbound; waiting for it means the screen's first request has
        // returned before the row is tapped.
        BackendRule.await(() -> "未绑定".equals(status.getText().toString()));
        ways.findViewById(R.id.cl_wechat).performClick();
        // The bind dialog is taken as the most recent dialog, so no other dialog may open between
        // the tap and this call.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_name)).setText("Alice");
        ((EditText) bind.findViewById(R.id.et_idCard)).setText("310101199505010000");
        bind.findViewById(R.id.tv_save).performClick();

        BackendRule.await(() -> "已绑定".equals(status.getText().toString()));
        Store.Payout p = backend.server().store().payout("10001");
        // The openid comes from Alice's seeded WeChat login; the dialog supplies only the name and
        // ID number.
        assertEquals("wx-open-alice", p.wxOpenId);
        assertEquals("Alice", p.wxRealName);
    }
}
