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

/** 8.1: the message tab lists the chats with their unread counts and counts the unread circle notices. */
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
        Store.GroupApply apply = new Store.GroupApply();
        apply.id = "7001";
        apply.groupId = "40001";
        apply.userId = "10003";
        apply.content = "Carol申请加入圈子";
        backend.server().store().groupApplies.add(apply);

        SeedLogin.alice(backend);
        // her phone is on vibrate: the host has no notification sound to ring
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.rlNews).performClick();

        BackendRule.await(() -> find(activity.getSupportFragmentManager(), NewsletterFragment.class).isVisible());
        View tab = find(activity.getSupportFragmentManager(), NewsletterFragment.class).getView();
        TextView notices = tab.findViewById(R.id.tv_group_notice_num);
        BackendRule.await(() -> notices.getVisibility() == View.VISIBLE);
        assertEquals("1", notices.getText().toString());

        ListView chats = (ListView) ((android.view.ViewGroup) tab.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        BackendRule.await(() -> chats.getAdapter().getCount() == 1);
        View row = chats.getAdapter().getView(0, null, chats);
        String text = texts(row);
        assertTrue(text, text.contains("(1)") && text.contains("Hi Alice"));
    }

    /** 10.6: opening 圈子通知 marks the notices read; back on the tab their count is gone. */
    @Test
    public void theCircleNoticeCountClearsOnceTheyAreRead() throws Exception {
        Store.GroupApply apply = new Store.GroupApply();
        apply.id = "7001";
        apply.groupId = "40001";
        apply.userId = "10003";
        backend.server().store().groupApplies.add(apply);
        SeedLogin.alice(backend);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.rlNews).performClick();
        BackendRule.await(() -> find(activity.getSupportFragmentManager(), NewsletterFragment.class).isVisible());
        View tab = find(activity.getSupportFragmentManager(), NewsletterFragment.class).getView();
        TextView notices = tab.findViewById(R.id.tv_group_notice_num);
        BackendRule.await(() -> notices.getVisibility() == View.VISIBLE);

        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        tab.findViewById(R.id.rl_group_notice).performClick();
        Robolectric.buildActivity(GroupNoticeListActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        BackendRule.await(() -> apply.readBy.contains("10001"));
        BackendRule.await(() -> notices.getVisibility() == View.GONE);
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
