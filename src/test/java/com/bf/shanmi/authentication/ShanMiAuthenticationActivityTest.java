/*
 * Walks the real-name certification screens under Robolectric against BackendRule's server. The
 * hub starts PersonalCertificationActivity, which starts StartDetectionActivity for one seeded
 * account and OpenVipActivity for the other. Each next screen is built from the intent the
 * previous screen started, and results go back through receiveResult. The face-check tests feed a
 * photo through onActivityResult, tap start, and read the state screen's intent and the Store's
 * faceVerifies. The VIP test redeems a code and returns to the certification screen.
 */
package com.bf.shanmi.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import server.Store;

/** Real-name certification: hub → steps → face check with a photo; the detector stand-in never passes. */
@RunWith(RobolectricTestRunner.class)
public class ShanMiAuthenticationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(350); // CheckUtils.isFastClick counts wall-clock time, also across tests
        // Runs main-looper work posted up to ten minutes ahead so earlier delayed tasks are done
        // before the click; idle() afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Signs in as SeedLogin.alice and goes hub, then steps, then detection, waiting at each screen
     * for the backend's data before tapping. The asserts pin the three status texts that account
     * is expected to show.
     */
    private StartDetectionActivity openDetection() throws Exception {
        SeedLogin.alice(backend);
        ShanMiAuthenticationActivity hub = Robolectric.buildActivity(ShanMiAuthenticationActivity.class).setup().get();
        BackendRule.await(() -> "去认证".equals(text(hub, R.id.tv_personal_state)));
        tap(hub, R.id.card_view_personal);
        Intent steps = shadowOf(hub).getNextStartedActivity();
        assertEquals(PersonalCertificationActivity.class.getName(), steps.getComponent().getClassName());

        PersonalCertificationActivity cert = Robolectric.buildActivity(PersonalCertificationActivity.class, steps).setup().get();
        BackendRule.await(() -> "等待认证中…".equals(text(cert, R.id.tv_personal_test_state)));
        assertEquals("已绑定", text(cert, R.id.tv_bind_phone_state));
        assertEquals("已完成", text(cert, R.id.tv_send_work_state));
        assertEquals("未完善", text(cert, R.id.tv_personal_state));
        // Waits for the stored person info as well as the state text, so the tap cannot land
        // before both have loaded.
        BackendRule.await(() -> PersonInfoSpUtils.getPersonInfo() != null);
        tap(cert, R.id.rl_detection);
        Intent detection = shadowOf(cert).getNextStartedActivity();
        return Robolectric.buildActivity(StartDetectionActivity.class, detection).setup().get();
    }

    @Test
    public void faceCheckWithAPhotoIsAskedAndNotPassed() throws Exception {
        StartDetectionActivity detect = openDetection();
        // A small file in the cache directory acts as the picked photo; only the compress path is
        // set on the LocalMedia.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // what the picture picker (a device screen) hands back
        detect.onActivityResult(101, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The photo icon becoming visible shows that the picked photo was taken in.
        BackendRule.await(() -> detect.findViewById(R.id.iv_photo_icon).getVisibility() == android.view.View.VISIBLE);

        tap(detect, R.id.tv_start);
        // The next screen starts asynchronously, so the test waits until an intent is queued
        // before taking it.
        BackendRule.await(() -> shadowOf(detect).peekNextStartedActivity() != null);
        Intent result = shadowOf(detect).getNextStartedActivity();
        assertEquals(StartDetectionStateActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("failed", result.getStringExtra("state"));
        // The Store is expected to hold the check for user 10001 with status 2, matching the
        // "failed" state passed to the result screen.
        Store.FaceVerify check = backend.server().store().faceVerifies.values().iterator().next();
        assertEquals("10001", check.userId);
        assertEquals(2, check.status);
    }

    @Test
    public void aNonMemberWhoRedeemsVipGoesOnToTheFaceCheck() throws Exception {
        // The second seeded account, which the test expects to be sent to OpenVipActivity rather
        // than to detection.
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        ShanMiAuthenticationActivity hub = Robolectric.buildActivity(ShanMiAuthenticationActivity.class).setup().get();
        BackendRule.await(() -> "去认证".equals(text(hub, R.id.tv_personal_state)));
        tap(hub, R.id.card_view_personal);
        PersonalCertificationActivity cert = Robolectric.buildActivity(PersonalCertificationActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        BackendRule.await(() -> "等待认证中…".equals(text(cert, R.id.tv_personal_test_state)) && PersonInfoSpUtils.getPersonInfo() != null);
        tap(cert, R.id.rl_detection);
        Intent toVip = shadowOf(cert).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), toVip.getComponent().getClassName());

        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, toVip).setup().get();
        // orderList is private, so reflection reads it, letting the test wait for the plans to
        // load before it opens the purchase popup.
        java.lang.reflect.Field orders = OpenVipActivity.class.getDeclaredField("orderList");
        orders.setAccessible(true);
        BackendRule.await(() -> !((java.util.List<?>) orders.get(vip)).isEmpty());
        tap(vip, R.id.tv_open_vip);
        RecyclerView plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_vip_pay_order);
        // The popup's RecyclerView is not laid out in the test, so measure and layout create the
        // first row's view for findViewByPosition(0).
        plans.measure(2000, 2000);
        plans.layout(0, 0, 2000, 2000);
        plans.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_discount_price_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first price opens a dialog that takes a redemption code, and the server is
        // expected to accept the code entered here.
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.code)).setText("VIP30-7Q2K");
        redeem.findViewById(R.id.exchange).performClick();
        BackendRule.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        vip.findViewById(R.id.iv_back).performClick();

        // OpenVipActivity's result is handed back by hand, and after the redemption the
        // certification screen is expected to start StartDetectionActivity.
        shadowOf(cert).receiveResult(toVip, shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        assertEquals(StartDetectionActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithoutAPhotoIsRefused() throws Exception {
        StartDetectionActivity detect = openDetection();
        // Without a photo, start only shows a toast: no screen starts and no face check reaches
        // the server.
        tap(detect, R.id.tv_start);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detect).peekNextStartedActivity());
        assertEquals(0, backend.server().store().faceVerifies.size());
    }
}
