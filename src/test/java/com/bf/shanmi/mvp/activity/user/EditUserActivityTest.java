package com.bf.shanmi.mvp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Job 2.2 (Kotlin): edit my nickname and intro from my page. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private EditUserActivity save(String nick) throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        mine.findViewById(R.id.ivHead).performClick();
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.tvNickName)).setText(nick);
        ((EditText) edit.findViewById(R.id.etMessage)).setText("New intro");
        edit.findViewById(R.id.tvRight).performClick();
        return edit;
    }

    @Test
    public void savesNicknameAndIntro() throws Exception {
        save("Alicia");
        BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.User alice = backend.server().store().user("10001");
        assertEquals("Alicia", alice.nickname);
        assertEquals("New intro", alice.intro);
        assertEquals("Alicia", Constants.INSTANCE.user().getNickName());
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        save("");
        assertEquals("用户名必填", ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", backend.server().store().user("10001").nickname);
    }
}
