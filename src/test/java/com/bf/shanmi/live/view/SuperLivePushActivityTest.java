package com.bf.shanmi.live.view;

import static com.bf.shanmi.live.view.SuperLivePullActivityTest.dialogWith;
import static com.bf.shanmi.live.view.SuperLivePullActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** 11.5 start and stop my own broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SuperLivePushActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the push screen as PersonalCenterFragment does for a user with no unfinished live, and fills the form. */
    private SuperLivePushActivity form(String title) throws Exception {
        SeedLogin.alice(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperLivePushActivity.class)
                .putExtra("cover", "http://127.0.0.1/img/me.jpg").putExtra("hasLiveNum", "0").putExtra("canSubscribe", 1);
        SuperLivePushActivity push = Robolectric.buildActivity(SuperLivePushActivity.class, intent).setup().get();
        ((EditText) push.findViewById(R.id.etCreateTitle)).setText(title);
        push.findViewById(R.id.tvCreateType).performClick();
        BackendRule.await(() -> dialogWith(R.id.tvDetermine) != null);
        row(R.id.tvDetermine, 1).findViewById(R.id.tvName).performClick(); // "Music"
        pause();
        push.findViewById(R.id.tvCreateStartLive).performClick();
        return push;
    }

    /** The screen drops a tap within 300 ms of the last form change (CheckUtils.isFastClick reads the wall clock). */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350);
    }

    private Store.Live mine() {
        for (Store.Live l : backend.server().store().lives) if (l.userId.equals("10001")) return l;
        return null;
    }

    @Test
    public void startThenStopMyLive() throws Exception {
        SuperLivePushActivity push = form("My evening show");
        BackendRule.await(() -> mine() != null);
        Store.Live live = mine();
        assertEquals("My evening show", live.liveName);
        assertEquals("2", live.categoryId);

        pause();
        push.findViewById(R.id.ivLiveClose).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        BackendRule.await(() -> push.findViewById(R.id.layoutEnd).getVisibility() == View.VISIBLE);
        assertTrue(mine() == null);
    }

    @Test
    public void aTitleIsNeeded() throws Exception {
        form("");
        BackendRule.await(() -> "请填写直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine() == null);
    }
}
