/*
 * Checks the red-packet entry of a private chat's extension panel and the records screen it leads
 * to. The store holds one packet from 10002 to 10001 before Alice logs in. chatWithBob opens the
 * chat the way RongIM starts it. The test then clicks the + and 阳光红包 entries by their visible
 * text, follows each started intent by building the next activity by hand, and reads the first row
 * of the records list.
 */
package com.bf.shanmi.rongyun.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.CreateRedEnvelopesActivity;
import com.bf.shanmi.mvp.ui.activity.SalesDetailsActivity;
import com.bf.shanmi.rongyun.ui.activity.ConversationActivity;
import com.bf.shanmi.rongyun.ui.fragment.ConversationFragmentEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.rong.imkit.RongIM;
import server.Store;

/** The chat's "+" panel sends a red packet to the other user; its records list the packets received. */
@RunWith(RobolectricTestRunner.class)
public class RedPackagePluginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Depth-first search from v, children in index order, for the first TextView whose text equals
     * text exactly; returns null when none matches, so a caller clicking the result fails on a
     * missing label.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A private chat with Bob, opened as RongIM opens it; it connects 300 ms later. */
    public static ConversationFragmentEx chatWithBob() throws Exception {
        // startPrivateChat only records an intent on the application, which is then built into the
        // ConversationActivity.
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "10002", "Bob");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // One second of fake time covers the connect delay, after which the conversation fragment
        // appears in rong_content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.rong_content) != null);
        return (ConversationFragmentEx) chat.getSupportFragmentManager().findFragmentById(R.id.rong_content);
    }

    @Test
    public void thePluginOpensTheRedPacketForTheOtherUser() throws Exception {
        Store.RedPackage got = new Store.RedPackage();
        got.id = "90001";
        got.fromUserId = "10002";
        got.toUserId = "10001";
        // A sun of 30 is expected to show as +30 in the record row.
        got.sun = 30;
        got.status = "1";
        got.receiveTime = System.currentTimeMillis();
        backend.server().store().redPackages.put(got.id, got);
        SeedLogin.alice(backend);
        ConversationFragmentEx chat = chatWithBob();

        withText(chat.getRongExtension(), "+").performClick();
        withText(chat.getRongExtension(), "阳光红包").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateRedEnvelopesActivity.class.getName(), open.getComponent().getClassName());
        // The packet screen opens for the chat's other user, 10002.
        assertEquals("10002", open.getStringExtra("targetId"));

        CreateRedEnvelopesActivity send = Robolectric.buildActivity(CreateRedEnvelopesActivity.class, open).setup().get();
        withText(send.getWindow().getDecorView(), "转账记录").performClick();
        SalesDetailsActivity records = Robolectric.buildActivity(SalesDetailsActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // Nothing lays this list out in the test, so it is measured and laid out at 1080×1920 by
        // hand; otherwise findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row names the sender by nickname, Bob, after the 转账-来自 prefix.
        assertEquals("转账-来自Bob", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("+30", ((TextView) row.findViewById(R.id.sun)).getText().toString());
    }
}
