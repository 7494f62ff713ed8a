package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.circle.GroupNoticeListActivity;
import com.bf.shanmi.circle.GroupNoticeListActivityTest;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Store;

/** The message tab lists the chats with their unread counts and counts the unread circle notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void showsAnUnreadChatAndTheUnreadCircleNotices() throws Exception {
        // Bob writes to Alice while she is away, and Carol asks to join Alice's circle.
        RongIMClient.connect(SeedLogin.logIn(backend, "13800000002", "bob123456").getMessageToken(), null);
        RongIMClient.getInstance().sendMessage(Message.obtain("10001", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("Hi Alice")), null, null, null);
        GroupNoticeListActivityTest.apply(backend.server().store(), "7001", "40001", "10003").content = "Carol申请加入圈子";

        SeedLogin.alice(backend);
        // her phone is on vibrate: the host has no notification sound to ring
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        View tab = newsTab(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_group_notice_num)).getText().toString());

        ListView chats = (ListView) ((android.view.ViewGroup) tab.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        BackendRule.await(() -> chats.getAdapter().getCount() == 1);
        View row = chats.getAdapter().getView(0, null, chats);
        String text = texts(row);
        assertTrue(text, text.contains("(1)") && text.contains("Hi Alice"));
    }

    /** Opening 圈子通知 marks the notices read; back on the tab their count is gone. */
    @Test
    public void theCircleNoticeCountClearsOnceTheyAreRead() throws Exception {
        Store.GroupApply apply = GroupNoticeListActivityTest.apply(backend.server().store(), "7001", "40001", "10003");
        SeedLogin.alice(backend);
        // FastClickUtil keeps the last tap time (of the clock that restarts with each test) in a static
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View tab = newsTab(activity);

        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        tab.findViewById(R.id.rl_group_notice).performClick();
        Robolectric.buildActivity(GroupNoticeListActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        BackendRule.await(() -> apply.readBy.contains("10001"));
        BackendRule.await(() -> tab.findViewById(R.id.tv_group_notice_num).getVisibility() == View.GONE);
    }

    /** Opens the message tab and waits for its unread circle notice count. */
    private static View newsTab(IndexActivity activity) throws Exception {
        activity.findViewById(R.id.rlNews).performClick();
        BackendRule.await(() -> find(activity.getSupportFragmentManager(), NewsletterFragment.class).isVisible());
        View tab = find(activity.getSupportFragmentManager(), NewsletterFragment.class).getView();
        BackendRule.await(() -> tab.findViewById(R.id.tv_group_notice_num).getVisibility() == View.VISIBLE);
        return tab;
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
