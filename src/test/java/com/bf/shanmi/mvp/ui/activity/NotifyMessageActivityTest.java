/*
 * Drives NotifyMessageActivity against the fake backend after adding one notice of type 4, so the
 * list starts with two rows. Tapping the tab at index 4 keeps only type-4 notices, and tapping
 * that row starts MessageDetailsActivity, whose title bar text and WebView data are checked.
 * Tapping the tab at index 2 then empties the list, and the first laid-out child is checked for
 * having no message type view.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.MsgNotifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import server.Store;

/** Platform messages: the list shows the platform's notices, a tab keeps only its kind (an empty tab lists none), a row opens the message. */
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsNoticesFiltersByTabAndOpensOne() throws Exception {
        SeedLogin.alice(backend);
        Store.Notice withdraw = new Store.Notice();
        withdraw.id = 2;
        withdraw.type = 4;
        withdraw.title = "提现已到账";
        withdraw.content = "您的提现 50 元已到账。";
        // createTime is epoch milliseconds.
        withdraw.createTime = 1700000100000L;
        backend.server().store().notices.add(withdraw);

        NotifyMessageActivity activity = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_message);
        // The awaits below poll this list object as the adapter returned it.
        List<MsgNotifyBean> rows = ((BaseQuickAdapter<MsgNotifyBean, ?>) list.getAdapter()).getData();
        BackendRule.await(() -> rows.size() == 2);

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        // A second of fake time lets the tab switch start its reload before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> rows.size() == 1 && rows.get(0).getType() == 4);

        // The list is measured and laid out by hand so it creates row views and row 0's holder can
        // be found.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        ViewGroup bar = details.findViewById(R.id.titleBar);
        String title = null;
        // The last TextView child of the title bar is kept as the title.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof TextView) title = ((TextView) bar.getChildAt(i)).getText().toString();
        assertEquals("提现已到账", title);
        // The message body reaches the WebView through loadDataWithBaseURL, and Robolectric
        // records that call's data.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("您的提现 50 元已到账。"));

        // 米赏视频 has no notices: the 提现 row goes (once the 提现 refresh has finished, as a user waits for it).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The tab is tapped only after a second of idle, so the type-4 refresh has finished and
        // cannot refill the list afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await(() -> rows.isEmpty());
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Child 0 of the empty list has no tv_message_type, so it is not a message row.
        assertNull(list.getChildAt(0).findViewById(R.id.tv_message_type));
    }
}
