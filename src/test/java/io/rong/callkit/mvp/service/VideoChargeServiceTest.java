/*
 * Checks per-minute video call billing against the fake backend. callBob sets the callee's video
 * price to 10, signs the caller in and starts a single video call from a bare activity. It then
 * builds and starts VideoChargeService by hand from the intent the app asked to start, and lets
 * the main looper run 200 ms. One test waits for one minute's charge to move 10 from caller to
 * callee and for the summary toast on hang-up. The other uses a caller who cannot pay and expects
 * the call to be ended with a toast, with the callee's balance left at 100.
 */
package io.rong.callkit.mvp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.RongCallKitUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallClient;
import io.rong.imlib.RongIMClient;
import server.Store;

/** A video call to Bob, who charges 10 sunshine a minute, is billed while it runs. */
@RunWith(RobolectricTestRunner.class)
public class VideoChargeServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Calls Bob as the given user; the call connects at once and its billing service starts. */
    private void callBob(String phone, String password) throws Exception {
        // Stored as a string under videoPrice, before the call starts, so billing sees 10 per
        // minute.
        backend.server().store().user("10002").settings.put("videoPrice", "10");
        // No callback is passed, so the connect result is not checked here.
        RongIMClient.connect(SeedLogin.logIn(backend, phone, password).getMessageToken(), null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RongCallKitUtils.NewStartSingleCall(page, "sm10002", "0", "10002", "Bob", null, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        // Runs the main-thread work queued by starting the call, which includes the app's request
        // to start the billing service.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services without creating them, so the next line builds the
        // service and gives it its start command by hand with the recorded intent.
        Intent billing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(VideoChargeService.class, billing).create().startCommand(0, 1);
        // Advances the paused main looper's clock by 200 ms, running whatever the service
        // scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void eachMinutePaysTheCalleeAndHangingUpSumsItUp() throws Exception {
        callBob("13800000001", "abc123456");
        Store store = backend.server().store();
        // 110 is the callee's starting 100 plus one minute at 10; the caller's 490 is the same 10
        // taken from 500.
        BackendRule.await(() -> store.user("10002").rechargeBalance == 110);
        assertEquals(490, store.user("10001").rechargeBalance, 0.001);

        RongCallClient.getInstance().hangUpCall();
        BackendRule.await(() -> ShadowToast.showedToast("本次通话总计1分钟,已消耗10阳光"));
    }

    @Test
    public void aCallerWithoutSunshineIsHungUp() throws Exception {
        callBob("13800000003", "carol123");
        BackendRule.await(() -> ShadowToast.showedToast("余额不足已结束通话"));
        assertNull(RongCallClient.getInstance().getCallSession());
        assertEquals(100, backend.server().store().user("10002").rechargeBalance, 0.001);
    }
}
