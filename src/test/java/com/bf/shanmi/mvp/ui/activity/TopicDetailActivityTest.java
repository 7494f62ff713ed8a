/*
 * Tests TopicDetailActivity opened on video 20003 as Alice against the backend store. It covers
 * following the author, posting comments from the editor dialog by its confirm button or the
 * keyboard's Done action, and loading the last older comment after a post that came once the list
 * had reached its end. A final test checks SomeDateSPUtil's once-a-day flag. shownWith finds the
 * showing dialog that contains a given view id, which is how the comment editor is reached.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Store;

/** A topic (Carol's video 20003) opened from a message: follow its author and comment on it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        // Zero duration scale makes animators finish at once so dialogs and lists settle while the
        // looper idles.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /**
     * Looks through the dialogs Robolectric recorded as shown and returns the first still showing
     * that holds the view; null if none does.
     */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** Alice opens Carol's topic 20003, which has no comments yet. */
    private TopicDetailActivity openCarolsTopic() throws Exception {
        SeedLogin.alice(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("videoId", "20003");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvTopicDetailUserName);
        // contentEquals compares the name's CharSequence directly; the wait ends once the author's
        // name has loaded.
        BackendRule.await(() -> "Carol".contentEquals(name.getText()));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 0);
        return activity;
    }

    @Test
    public void followTheAuthorAndCommentOnTheTopic() throws Exception {
        Store store = backend.server().store();
        TopicDetailActivity activity = openCarolsTopic();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        activity.findViewById(R.id.tvTopicDetailUserCommend).performClick();
        // The follow is checked on both sides in the store: Alice's following and Carol's fans.
        BackendRule.await(() -> store.user("10001").following.contains("10003"));
        assertTrue(store.user("10003").fans.contains("10001"));
        // The follow button's label changes to 互相关注 after the follow.
        assertEquals("互相关注", ((TextView) activity.findViewById(R.id.tvTopicDetailUserCommend)).getText().toString());

        activity.findViewById(R.id.tvTopicDetailEditor).performClick();
        Dialog editor = shownWith(R.id.etContent);
        editor.findViewById(R.id.tvConfirm).performClick(); // nothing typed
        assertEquals("您还没有输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.etContent)).setText("Count me in");
        editor.findViewById(R.id.tvConfirm).performClick();
        // The new comment appears as the list's single item, and the count label then reads one
        // comment.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(store.comments.values().stream().anyMatch(c -> "20003".equals(c.videoId) && "10001".equals(c.userId) && "Count me in".equals(c.content)));
        BackendRule.await(() -> "（共1条评论）".contentEquals(((TextView) activity.findViewById(R.id.tvTopicDetailCommentNum)).getText()));
    }

    /** Ten comments were all there was; after Alice adds one, scrolling on still brings the oldest. */
    @Test
    public void afterCommentingTheOldestCommentStillLoads() throws Exception {
        Store store = backend.server().store();
        // Ten comments by user 10002 with createTime one millisecond apart, so their order is
        // fixed.
        for (int i = 0; i < 10; i++) {
            Store.Comment c = new Store.Comment();
            c.id = store.newId();
            c.videoId = "20003";
            c.userId = "10002";
            c.content = "Nice " + i;
            c.createTime = 1700000000000L + i;
            store.comments.put(c.id, c);
        }
        SeedLogin.alice(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("videoId", "20003");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rlTopicDetailRefreshLayout);
        // The first page shows all 10 comments.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore(); // page 2 is empty: the end of the list
        // notHasNextPage is private, so it is read by reflection; true means the activity saw the
        // end of the list.
        BackendRule.await(() -> ReflectionHelpers.<Boolean>getField(activity, "notHasNextPage"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.findViewById(R.id.tvTopicDetailEditor).performClick();
        Dialog editor = shownWith(R.id.etContent);
        ((EditText) editor.findViewById(R.id.etContent)).setText("Count me in");
        editor.findViewById(R.id.tvConfirm).performClick();
        TextView num = activity.findViewById(R.id.tvTopicDetailCommentNum);
        // After the post the total reads 11 while the list still shows 10, so one comment is left
        // for the next load.
        BackendRule.await(() -> "（共11条评论）".contentEquals(num.getText()) && list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // true from autoLoadMore shows a load still starts after the end was reached before the
        // post; it brings the list to 11.
        assertTrue(refresh.autoLoadMore());
        BackendRule.await(() -> list.getAdapter().getItemCount() == 11);
    }

    /** The keyboard's Done key posts the comment typed, as 发表 does. */
    @Test
    public void theKeyboardsDoneKeyPostsTheComment() throws Exception {
        Store store = backend.server().store();
        TopicDetailActivity activity = openCarolsTopic();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        activity.findViewById(R.id.tvTopicDetailEditor).performClick();
        EditText content = shownWith(R.id.etContent).findViewById(R.id.etContent);
        content.setText("Count me in");
        // Sending IME_ACTION_DONE to the field posts the comment without the confirm button.
        content.onEditorAction(EditorInfo.IME_ACTION_DONE);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(store.comments.values().stream().anyMatch(c -> "20003".equals(c.videoId) && "10001".equals(c.userId) && "Count me in".equals(c.content)));
    }

    /** "今日不弹出" ticked yesterday no longer hides the comment-failure notice today. */
    @Test
    public void notTodayTickedYesterdayShowsTheNoticeAgain() {
        Context app = RuntimeEnvironment.getApplication();
        SomeDateSPUtil days = new SomeDateSPUtil(app);
        // Marking today makes the flag read true at once.
        days.puttoDayNotPoppingUp();
        assertTrue(days.getTodayNotPoppingUp());
        // Yesterday is now minus 86,400,000 ms, written with the same pattern and under the same
        // preference file and key the util reads; otherwise the overwrite would not reach the
        // stored value.
        String yesterday = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        app.getSharedPreferences("SOMEDATE", Context.MODE_PRIVATE).edit().putString("todayNotPoppingUp", yesterday).commit();
        assertFalse(days.getTodayNotPoppingUp());
    }
}
