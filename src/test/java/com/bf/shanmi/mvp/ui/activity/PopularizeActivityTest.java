package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Be a promoter: the screen shows how many friends I invited; agreeing to the terms and joining signs me up. */
@RunWith(RobolectricTestRunner.class)
public class PopularizeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private PopularizeActivity activity;

    @Before
    public void open() throws Exception {
        backend.server().store().users.get("10002").inviterInviteCode = "ALICE01";
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        activity = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
        TextView invited = activity.findViewById(R.id.tv_popularize);
        BackendRule.await(() -> "1".contentEquals(invited.getText()));
    }

    @Test
    public void agreeingAndJoiningSignsMeUp() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen ignores taps within a second of the last
        activity.findViewById(R.id.ll_paike_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one tap per main-loop turn
        activity.findViewById(R.id.iv_join_normal).performClick();

        BackendRule.await(() -> "参与成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", backend.server().store().promoters.get("10001").get("joined"));
    }

    @Test
    public void joiningWithoutAgreeingIsRefused() {
        activity.findViewById(R.id.iv_join_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets butterknife take taps again (its switch is static, shared by the next test)

        assertEquals("请同意相关协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.server().store().promoters.containsKey("10001")
                && "1".equals(backend.server().store().promoters.get("10001").get("joined")));
    }
}
