/*
 * Seeds one red packet of 50 from Alice (10001) to Bob (10002) in a chosen status, then opens its
 * detail screen as whichever user the test logs in. The screen is handed a bean built from the
 * seeded packet, while its actions reach the fake backend, so the tests read the stored packet and
 * balances afterwards. Bob collects a packet with status "0", Alice appeals one with "1", and Bob
 * is shown one with "3" as settled.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The receiver collects a red packet from its details; the sender appeals a received one. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Stores the packet under the fixed id 70001 and returns the object the store's map holds, so
     * tests can read status and appealType changes directly from it.
     */
    private Store.RedPackage packet(String status) {
        Store.RedPackage p = new Store.RedPackage();
        p.id = "70001";
        p.fromUserId = "10001";
        p.toUserId = "10002";
        p.content = "for you";
        p.sun = 50;
        p.status = status;
        // Set to now in milliseconds, then copied into the bean as a JSON number.
        p.createTime = System.currentTimeMillis();
        backend.server().store().redPackages.put(p.id, p);
        return p;
    }

    private RedEnvelopesDetailActivity open(Store.RedPackage p) {
        // The packet's values are spliced into the JSON unescaped, so none of them may contain a
        // quote. sun is sent as a string and createTime as a number, and the sender's nickname is
        // fixed as Bob.
        RedPackageDetailBean bean = new Gson().fromJson("{\"id\":\"" + p.id + "\",\"fromUserId\":\"" + p.fromUserId
                + "\",\"status\":\"" + p.status + "\",\"sun\":\"" + p.sun + "\",\"content\":\"" + p.content
                + "\",\"nicknameB\":\"Bob\",\"createTime\":" + p.createTime + "}", RedPackageDetailBean.class);
        return Robolectric.buildActivity(RedEnvelopesDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
    }

    @Test
    public void receiverCollectsThePacket() throws Exception {
        Store.RedPackage p = packet("0");
        // Logs in as Bob, the packet's receiver.
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        RedEnvelopesDetailActivity activity = open(p);
        activity.findViewById(R.id.collection).performClick();

        BackendRule.await(() -> "你已收款".contentEquals(((TextView) activity.findViewById(R.id.username)).getText()));
        assertEquals("1", p.status);
        // Collecting 50 brings Bob to 150, so the seed must give him 100.
        assertEquals(150, backend.server().store().users.get("10002").rechargeBalance, 0.001);
    }

    @Test
    public void senderAppealsAndIsSentToTheHelpCenter() throws Exception {
        Store.RedPackage p = packet("1");
        SeedLogin.alice(backend);
        RedEnvelopesDetailActivity activity = open(p);
        activity.findViewById(R.id.appeal).performClick();

        // appealType stays null until the appeal reaches the store, and the appeal is recorded as
        // type "1".
        BackendRule.await(() -> p.appealType != null);
        assertEquals("1", p.appealType);
        // peek leaves the intent queued, so getNextStartedActivity below can still read it.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HelpCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A settled packet tells its receiver that the money reached his own account. */
    @Test
    public void receiverOfASettledPacketIsToldItReachedHim() throws Exception {
        Store.RedPackage p = packet("3");
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        RedEnvelopesDetailActivity activity = open(p);

        // These are asserted right after setup, with no await, so both texts must be set
        // synchronously from the bean.
        assertEquals("已到账", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("你已收款， 转账金额已到达你的账户", ((TextView) activity.findViewById(R.id.tip)).getText().toString());
    }
}
