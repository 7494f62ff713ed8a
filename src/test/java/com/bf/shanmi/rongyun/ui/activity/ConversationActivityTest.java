package com.bf.shanmi.rongyun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.circle.MyCircleActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

/** 9.1 / 9.2: a private chat opened from a user's page, a group chat opened from my circles. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Collects the notices the chat puts into the conversation. */
    public static class Notices {
        public final List<String> texts = new ArrayList<>();

        public void onEvent(Message message) {
            if (message.getContent() instanceof InformationNotificationMessage) {
                texts.add(((InformationNotificationMessage) message.getContent()).getMessage());
            }
        }
    }

    /**
     * The screens drop a tap that comes within a moment of the last one, kept in a static that
     * outlives a test while the fake clock restarts with each: every test taps an hour later.
     */
    private static int hours;

    private static void pastLastTap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++hours));
    }

    private ConversationActivity privateChatWithBob() throws Exception {
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        SeedLogin.alice(backend);
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 0)).setup().get();
        TextView nick = page.findViewById(R.id.tv_my_world_nick);
        BackendRule.await(() -> "Bob".contentEquals(nick.getText()));
        pastLastTap();
        page.findViewById(R.id.iv_send_sms).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
    }

    @Test
    public void privateChatShowsTheOtherUserOnline() throws Exception {
        ConversationActivity chat = privateChatWithBob();
        TextView status = chat.findViewById(R.id.tv_online_status);
        BackendRule.await(() -> status.getText().length() > 0);
        assertEquals("(在线 )", status.getText().toString());
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void privateChatWithABlockedUserSaysSo() throws Exception {
        backend.server().store().blacklist("10001").add("10002");
        Notices notices = new Notices();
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
        RecyclerView list = circles.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        pastLastTap();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(circles).getNextStartedActivity()).setup().get();

        assertEquals("Shanghai walkers", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        BackendRule.await(() -> chat.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        BackendRule.await(() -> RongIM.getInstance().getGroupMembersProvider() != null);
        List<String> names = new ArrayList<>();
        RongIM.getInstance().getGroupMembersProvider().getGroupMembers("40001", members -> {
            for (UserInfo u : members) names.add(u.getName());
        });
        assertEquals("[Alice, Bob]", names.toString());
    }
}
