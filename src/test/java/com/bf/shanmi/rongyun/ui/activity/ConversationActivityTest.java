/*
 * Runs the chat screen end to end against the test backend: private chats opened by tapping 发私信 on
 * a user's MyWorldActivity, a group chat opened from MyCircleActivity, paid messages, chat coupons
 * and blacklists. Shared helpers open a page, open a chat from it, and type and send through the
 * RongIM extension, then read text messages back from the fragment's ListView. A static hour
 * counter moves the fake clock ahead before taps so the screens' static last-tap guards let them
 * through. Notices subscribes to the io.rong EventBus to catch information notices the chat
 * inserts.
 */
package com.bf.shanmi.rongyun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.circle.MyCircleActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.dialog.GoRechargeDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import server.Store;

/** A private chat opened from a user's page, a group chat opened from my circles. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Collects the notices the chat puts into the conversation. */
    public static class Notices {
        /**
         * Tests poll this until it is non-empty and then read the first notice.
         */
        public final List<String> texts = new ArrayList<>();

        /**
         * Called for each Message event posted while registered; only information notices are
         * kept, by their message text.
         */
        public void onEvent(Message message) {
            if (message.getContent() instanceof InformationNotificationMessage) {
                texts.add(((InformationNotificationMessage) message.getContent()).getMessage());
            }
        }
    }

    /**
     * The screens drop a tap that comes within a moment of the last one, kept in a static that
     * outlives a test while the fake clock restarts with each: every tap comes an hour after the
     * last, in whichever test.
     */
    private static int hours;

    /**
     * Idles to the next whole hour of fake uptime. For example, with hours at 2 and uptime at 2 h
     * 10 min, hours becomes 3 and it idles 50 min, so uptime reads 3 h. The target grows with
     * every call, so it stays past any tap recorded earlier in this run.
     */
    private static void pastLastTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++hours).minusMillis(SystemClock.uptimeMillis()));
    }

    /**
     * Opens linkId's page as type 0 and returns once the nickname shows, with the clock already
     * past the last tap so the caller can tap at once.
     */
    private static MyWorldActivity page(String userId, String nickname) throws Exception {
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", userId).putExtra("type", 0)).setup().get();
        TextView nick = page.findViewById(R.id.tv_my_world_nick);
        BackendRule.await(() -> nickname.contentEquals(nick.getText()));
        pastLastTap();
        return page;
    }

    /** 发私信 on a user's page. */
    private static ConversationActivity chatFromPage(String userId, String nickname) throws Exception {
        MyWorldActivity page = page(userId, nickname);
        // The click only records an intent; the chat activity is built from it with setup.
        page.findViewById(R.id.iv_send_sms).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    }

    private ConversationActivity privateChatWithBob() throws Exception {
        // Alice logs in last, so the chat opens as her talking to 10002.
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        SeedLogin.alice(backend);
        return chatFromPage("10002", "Bob");
    }

    /** Types a text into the chat's input bar and taps send; the chat's message list. */
    private static ListView send(ConversationActivity chat, String text) throws Exception {
        // The conversation fragment appears only after the delayed connect, so this waits for it.
        BackendRule.await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.rong_content) != null);
        ConversationFragment f = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.rong_content);
        f.getRongExtension().getInputEditText().setText(text);
        ((ViewGroup) f.getRongExtension().getChildAt(0)).getChildAt(1).performClick();
        // The message ListView is the first child of the fragment's root view.
        return (ListView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    /** The text messages the list shows. */
    private static List<UIMessage> texts(ListView list) {
        // Keeps only TextMessage items, so notices and other rows do not change the counts the
        // tests compare.
        List<UIMessage> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            UIMessage m = (UIMessage) list.getAdapter().getItem(i);
            if (m.getContent() instanceof TextMessage) out.add(m);
        }
        return out;
    }

    @Test
    public void privateChatShowsTheOtherUserOnline() throws Exception {
        ConversationActivity chat = privateChatWithBob();
        TextView status = chat.findViewById(R.id.tv_online_status);
        BackendRule.await(() -> status.getText().length() > 0);
        // Exact status text for an online user, with the space before the closing parenthesis.
        assertEquals("(在线 )", status.getText().toString());
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theBackButtonAtTheTopClosesTheChat() throws Exception {
        ConversationActivity chat = privateChatWithBob();
        View back = chat.findViewById(R.id.ll_back);
        // The back button must sit above the top edge of the conversation fragment.
        assertTrue(back.getTop() < chat.findViewById(R.id.rong_content).getTop());
        int[] at = new int[2];
        back.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the button's centre go through the decor view, not performClick, so
        // the touch reaches whatever view lies at that point.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            chat.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing shows that the touch led to finish().
        assertTrue(chat.isFinishing());
    }

    @Test
    public void privateChatWithABlockedUserSaysSo() throws Exception {
        // Alice's blacklist holds Bob before the chat opens, so the check after connecting finds
        // him.
        backend.server().store().blacklist("10001").add("10002");
        Notices notices = new Notices();
        // Registered before the chat opens so the notice is not missed.
        EventBus.getDefault().register(notices);
        privateChatWithBob();
        pastLastTap(); // not yet connected: the screen connects after a 300 ms delay, then checks the blacklist
        BackendRule.await(() -> !notices.texts.isEmpty());
        assertEquals("你已经将对方拉黑，请解除黑名单后重新发送消息", notices.texts.get(0));
        EventBus.getDefault().unregister(notices);
    }

    @Test
    public void groupChatOfMyCircleKnowsItsMembers() throws Exception {
        SeedLogin.alice(backend);
        MyCircleActivity circles = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        // Alice's circles list is expected to hold one circle.
        RecyclerView list = circles.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // Laid out by hand so the first row has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        pastLastTap();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(circles).getNextStartedActivity()).setup().get();

        assertEquals("Shanghai walkers", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // iv_more becomes visible only once the group chat has set itself up.
        BackendRule.await(() -> chat.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        // The group members provider is set during chat startup, so it is awaited before use.
        BackendRule.await(() -> RongIM.getInstance().getGroupMembersProvider() != null);
        List<String> names = new ArrayList<>();
        // The assertion right after this call expects the callback to have run already, giving
        // [Alice, Bob].
        RongIM.getInstance().getGroupMembersProvider().getGroupMembers("40001", members -> {
            for (UserInfo u : members) names.add(u.getName());
        });
        assertEquals("[Alice, Bob]", names.toString());
    }

    /** Tapping the sender's portrait (the stand-in shows his name) on Bob's message opens Bob's page. */
    @Test
    public void tappingTheSendersPortraitOpensHisPage() throws Exception {
        // Bob connects with his message token and sends Hi Alice to 10001, then Alice connects, so
        // the message is waiting in her chat with 10002.
        RongIMClient.connect(SeedLogin.logIn(backend, "13800000002", "bob123456").getMessageToken(), null);
        RongIMClient.getInstance().sendMessage(Message.obtain("10001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("Hi Alice")), null, null, null);
        RongIMClient.connect(SeedLogin.alice(backend).getMessageToken(), null);
        ConversationActivity chat = chatFromPage("10002", "Bob");
        BackendRule.await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.rong_content) != null);
        ListView rows = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.rong_content).getView()).getChildAt(0);
        BackendRule.await(() -> !texts(rows).isEmpty());
        ((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyWorldActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("linkId"));
    }

    /** Paid chat: Bob asks 10 sunshine a message; Alice pays each, and one she cannot pay is held back. */
    @Test
    public void aPaidChatChargesEachMessageAndHoldsOneThatCannotBePaid() throws Exception {
        Store store = backend.server().store();
        // The price sits as a string in the receiver's settings under chatSum.
        store.user("10002").settings.put("chatSum", "10");
        // Starts from a logged-out RongIM so the chat screen makes its own delayed connect.
        RongIM.getInstance().logout();
        ConversationActivity chat = privateChatWithBob();
        pastLastTap(); // the screen connects after 300 ms
        // Waits for the price dialog whose text starts with 聊天每条需支付10 before confirming it.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_text)).getText().toString().startsWith("聊天每条需支付10"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick();

        ListView rows = send(chat, "Hi Bob");
        // Counts text messages before sending, so the check holds whatever history the list
        // already shows.
        int before = texts(rows).size();
        BackendRule.await(() -> texts(rows).size() == before + 1);
        // After one paid message Bob's giftBalance is 10 and Alice's two balances sum to 510; that
        // sum depends on her seeded balance, which this test does not set.
        assertEquals(10, store.user("10002").giftBalance, 0);
        assertEquals(510, store.user("10001").rechargeBalance + store.user("10001").giftBalance, 0);

        // Alice now holds 5 in total, below the 10 one message costs.
        store.user("10001").rechargeBalance = 5;
        store.user("10001").giftBalance = 0;
        send(chat, "Hi again");
        // The second send brings up a showing GoRechargeDialog instead of a new message.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof GoRechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        // No new text row, Alice still holds 5 and Bob still holds 10: the unpaid message was held
        // back.
        assertEquals(before + 1, texts(rows).size());
        assertEquals(5, store.user("10001").rechargeBalance, 0);
        assertEquals(10, store.user("10002").giftBalance, 0);
    }

    /** Chat coupon: Alice, short of sunshine, holds a chat coupon (from a gift package); it pays her message to Bob. */
    @Test
    public void aChatCouponPaysTheMessageOfASenderShortOfSunshine() throws Exception {
        Store store = backend.server().store();
        store.user("10002").settings.put("chatSum", "10");
        store.user("10001").rechargeBalance = 5;
        store.user("10001").giftBalance = 0;
        // One chat coupon for 10001 with count 1; the test keeps the object to read its count
        // after sending.
        JsonObject coupon = new JsonParser().parse("{id:'9201', userId:'10001', couponsId:'c-chat1', icon:'', name:'聊天券', bizCode:'chatCode',"
                + " pvalue:'1', count:1, endDate:4102444800000, description:'私聊消息一条'}").getAsJsonObject();
        store.giftCoupons.add(coupon);
        RongIM.getInstance().logout();
        ConversationActivity chat = privateChatWithBob();
        pastLastTap(); // the screen connects after 300 ms
        // The dialog offers the coupon and shows 剩余数量：1张 for its count of 1.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ticket_count_tv) != null
                && "剩余数量：1张".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ticket_count_tv)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick(); // the coupon comes ticked

        ListView rows = send(chat, "Hi Bob");
        int before = texts(rows).size();
        BackendRule.await(() -> texts(rows).size() == before + 1);
        // The coupon's count goes from 1 to 0, while Alice's 5 stays untouched and Bob still
        // receives 10.
        assertEquals(0, coupon.get("count").getAsInt());
        assertEquals(5, store.user("10001").rechargeBalance, 0);
        assertEquals(10, store.user("10002").giftBalance, 0);
    }

    /** Blacklist: after Carol blocks Bob from his page, Bob's (free) message to her is refused. */
    @Test
    public void aBlockedSendersMessageIsRefused() throws Exception {
        // Carol blocks 10002 from his page: iv_more opens a popup, blacklist_ll asks for
        // confirmation, and the positive button confirms it.
        SeedLogin.logIn(backend, "13800000003", "carol123");
        page("10002", "Bob").findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.blacklist_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick();
        // The block is done once the store's list for 10003 holds 10002.
        BackendRule.await(() -> backend.server().store().blacklist("10003").contains("10002"));

        // Switches to Bob and logs RongIM out, so the chat connects afresh as him.
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        RongIM.getInstance().logout();
        ConversationActivity chat = chatFromPage("10003", "Carol");
        pastLastTap(); // the screen connects after 300 ms
        ListView rows = send(chat, "Hi Carol");
        int before = texts(rows).size();
        BackendRule.await(() -> texts(rows).size() == before + 1);
        // The refused message still gets a row, but its sent status is FAILED.
        assertEquals(Message.SentStatus.FAILED, texts(rows).get(before).getSentStatus());
    }
}
