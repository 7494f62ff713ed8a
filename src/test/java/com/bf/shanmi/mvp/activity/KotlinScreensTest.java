/*
 * Opens each named Kotlin screen under Robolectric and checks that it lays something out.
 * screens() wraps each name in a one-element array, and the runner builds one test instance per
 * array, handing the name to the constructor. opens() signs a seed user in through KtSession,
 * loads the class by prefixing the package, builds the activity with the extras intentFor adds for
 * that name, and asserts the content view has children.
 */
package com.bf.shanmi.mvp.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.entity.VideoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Every Kotlin-generation screen the manifest declares opens; the fragments open inside their hosts. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class KotlinScreensTest {

    /**
     * name="{0}" labels each run with its screen name, so a failing run says which screen broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Names are relative to com.bf.shanmi.mvp.activity, so "login.LoginActivity" resolves into
        // its subpackage; a name with no matching class makes Class.forName throw and fails that
        // run.
        String[] names = {
                "NoOpenActivity", "OtherUserActivity", "SetActivity", "SpreadActivity", "StartActivity", "UserActivity",
                "comment.CommentActivity", "follow.FollowListActivity", "follow.MailListActivity",
                "friend.FriendListActivity", "im.ConversationActivity", "im.ConversationListActivity",
                "jubao.JuBaoActivity", "like.LikeListActivity", "login.ForgetActivity", "login.LoginActivity",
                "login.PasswordChangeStateActivity", "login.RegisterActivity", "main.ActivityActivity",
                "main.FindActivity", "main.FindBeforeActivity", "main.MainActivity", "main.RankingsActivity",
                "message.MessageActivity", "message.NoticeActivity", "release.FriendStateListActivity",
                "release.OpenStateActivity", "release.ReleaseMiShangActivity", "release.ReleaseVideoActivity",
                "reply.ReplyActivity", "user.ChangeAccountsActivity", "user.EditUserActivity", "user.GiftBagActivity",
                "user.PaySuccessActivity", "user.QrActivity", "user.RefereeActivity", "video.CollectionListActivity",
                "video.LocalVideoActivity", "video.MiShangActivity", "video.VideoActivity",
                "video.VideoListNoMoreActivity", "wallet.ChoosePayActivity", "wallet.GiftListActivity",
                "wallet.PutForwardActivity", "wallet.PutForwardChooseActivity", "wallet.RechargeActivity",
                "wallet.TransactionActivity", "wallet.WalletActivity", "webview.WebViewActivity"};
        List<Object[]> out = new ArrayList<>();
        for (String n : names) out.add(new Object[]{n});
        return out;
    }

    @Rule
    public BackendRule backend = new BackendRule();

    private final String name;

    /**
     * Receives the single element of one parameter array.
     */
    public KotlinScreensTest(String name) {
        this.name = name;
    }

    /** The extras the screens' callers hand on (ChoosePayActivity, the feeds, RongIM). */
    private Intent intentFor(Class<?> type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        if (name.equals("im.ConversationActivity")) {
            i.setData(Uri.parse("rong://com.bf.shanmi/conversation/private?targetId=10002&title=Bob"));
        } else if (name.equals("user.PaySuccessActivity")) {
            i.putExtra("gift", "大礼包");
        } else if (name.startsWith("video.Video")) {
            // an empty list: a page of the list builds LiteAV's TXVodPlayer, which needs its native library
            i.putExtra("list", new ArrayList<VideoInfo>());
        }
        return i;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void opens() throws Exception {
        // Each run signs in again, so no run depends on the session an earlier run left behind.
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.bf.shanmi.mvp.activity." + name);
        Activity activity = Robolectric.buildActivity(type, intentFor(type)).setup().get();
        BackendRule.await(() -> true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Any child in the content view passes; which layout it is goes unchecked.
        assertTrue(name + " shows its layout", content.getChildCount() > 0);
    }
}
