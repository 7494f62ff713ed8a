/*
 * Drives a red packet end to end against the fake backend: a packet record is seeded in the store,
 * user 10002 connects to Rong IM and sends the packet message to user 10001, and the test waits
 * until that private conversation exists locally. It then disconnects, signs in as user 10001,
 * opens the chat with 10002, taps the packet's item and then the image in the dialog that opens.
 * It checks the packet's status and the receiver's recharge balance in the store, then waits for
 * the item's status text to change.
 */
package com.bf.shanmi.rongyun.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.rongyun.message.SendRedPackageMessgae;
import com.bf.shanmi.rongyun.plugin.RedPackagePluginTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.Store;

/** Tapping a red packet Bob sent shows it; opening it moves its sunshine to me and marks it received. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentExTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Robolectric keeps every dialog ever shown in this list, so isShowing filters out dismissed
     * ones; the first showing dialog holding a view with the id is returned, and null means none
     * is up yet.
     */
    private static Dialog shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /**
     * A ListView only builds its item views during layout, so measuring it and laying it out on a
     * 1080 by 1920 frame is what makes tv_status findable; it returns the first match, or null
     * while the list has no items yet.
     */
    private static TextView status(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewById(R.id.tv_status);
    }

    @Test
    public void openARedPacketInTheChat() throws Exception {
        Store store = backend.server().store();
        Store.RedPackage p = new Store.RedPackage();
        p.id = "90002";
        p.fromUserId = "10002";
        p.toUserId = "10001";
        p.content = "恭喜发财";
        p.sun = 30;
        store.redPackages.put(p.id, p);
        // A one-element array lets the anonymous callback hand its result back to the polling
        // lambda below.
        boolean[] sent = new boolean[1];
        RongIM.connect(SeedLogin.logIn(backend, "13800000002", "bob123456").getMessageToken(), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
                new SendRedPackageMessgae().sendMsg(p.id, p.content, "30", "10002", "10001");
                sent[0] = true;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }

            public void onTokenIncorrect() {
            }
        });
        BackendRule.await(() -> sent[0]);
        // the packet goes out once the backend lets the private message pass (paid chat)
        Conversation[] toAlice = new Conversation[1];
        BackendRule.await(() -> {
            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "10001", new RongIMClient.ResultCallback<Conversation>() {
                public void onSuccess(Conversation c) {
                    toAlice[0] = c;
                }

                public void onError(RongIMClient.ErrorCode e) {
                }
            });
            return toAlice[0] != null;
        });
        RongIM.getInstance().disconnect();
        SeedLogin.alice(backend);
        // Read after the receiver signs in and before the packet is opened, so the check below
        // measures only the 30 the packet credits.
        double before = store.users.get("10001").rechargeBalance;

        ListView list = (ListView) ((ViewGroup) RedPackagePluginTest.chatWithBob().getView()).getChildAt(0);
        BackendRule.await(() -> status(list) != null);
        ((View) status(list).getParent()).performClick();

        BackendRule.await(() -> shown(R.id.iv_bg) != null);
        shown(R.id.iv_bg).findViewById(R.id.iv_bg).performClick();
        BackendRule.await(() -> shown(R.id.tv_sun) != null);
        assertEquals("1", p.status);
        assertEquals(before + 30, store.users.get("10001").rechargeBalance, 0.001);
        // contentEquals compares the TextView's CharSequence with the expected text without
        // converting it to a String first.
        BackendRule.await(() -> "已被领取".contentEquals(status(list).getText()));
    }
}
