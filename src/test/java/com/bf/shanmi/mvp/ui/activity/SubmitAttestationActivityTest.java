/*
 * Drives merchant certification end to end against the local backend held by BackendRule. fillForm
 * logs Alice in, waits for the hub to show 去认证, and builds the form from the intent the hub
 * started. It then fills the text fields and feeds two picked photos and a place through
 * onActivityResult with request codes 101, 102 and 103, and asks for an SMS code. confirm types a
 * code, taps submit and clicks tv_confirm in the latest popup. Each test then checks the backend
 * store: a merchant under user 10001, none after a wrong code, or one with both images after a
 * retry.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.authentication.ShanMiAuthenticationActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import server.Store;

/** Merchant certification: from the certification hub, fill the shop form with licence, shop photo and location, confirm. */
@RunWith(RobolectricTestRunner.class)
public class SubmitAttestationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test so every popup animator ends at once; setDurationScale is not public
     * API, so it is reached by reflection.
     */
    @Before
    public void noAnimations() throws Exception {
        // the popup's dimming animator would keep the looper busy forever
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /**
     * Each tap sleeps 350 ms of real time so the wall-clock fast-click check lets it through. It
     * then idles the main looper ten virtual minutes so delayed work already posted runs first,
     * clicks, and idles again so the click's posted work has run before the caller asserts.
     */
    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(350); // CheckUtils.isFastClick reads the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the picture picker (a device screen) hands back. */
    private static Intent picked(String name) throws Exception {
        // The file must exist at the compress path handed back; its content is four plain bytes,
        // not a real image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), "jpeg".getBytes());
        LocalMedia media = new LocalMedia();
        media.setCompressPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The selection travels under PictureConfig.EXTRA_RESULT_SELECTION, the extra the picker
        // library uses for its result list.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    private SubmitAttestationActivity fillForm() throws Exception {
        SeedLogin.alice(backend);
        ShanMiAuthenticationActivity hub = Robolectric.buildActivity(ShanMiAuthenticationActivity.class).setup().get();
        // Waiting for the status text means the hub's status request has come back before the
        // business card is tapped.
        BackendRule.await(() -> "去认证".equals(((android.widget.TextView) hub.findViewById(R.id.tv_business_status)).getText().toString()));
        tap(hub, R.id.card_view_business);
        // Building the form from the hub's started intent hands it whatever extras the hub put
        // there.
        SubmitAttestationActivity form = Robolectric.buildActivity(SubmitAttestationActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.et_store_name)).setText("Sea Noodles");
        ((EditText) form.findViewById(R.id.et_people_name)).setText("Alice Wang");
        // The licence photo returns under request code 101 and the shop photo under 102; the test
        // later expects exactly these 2 images stored.
        form.onActivityResult(101, Activity.RESULT_OK, picked("licence.jpg"));
        form.onActivityResult(102, Activity.RESULT_OK, picked("shop.jpg"));
        // The place title "Bund 1" becomes the stored address and its ad name "Huangpu" the stored
        // district name, as the first test asserts.
        PoiItem place = new PoiItem("p1", new LatLonPoint(31.2, 121.5), "Bund 1", "");
        place.setProvinceName("Shanghai");
        place.setProvinceCode("310000");
        place.setCityName("Shanghai");
        place.setCityCode("310100");
        place.setAdName("Huangpu");
        place.setAdCode("310101");
        form.onActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("object", place));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        // Requesting the code and waiting for the sent toast makes sure the store holds a code for
        // this phone before confirm reads it with lastCode.
        tap(form, R.id.tv_code);
        BackendRule.await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    /**
     * Submitting opens a popup; only clicking its tv_confirm sends the application, so both clicks
     * are needed.
     */
    private void confirm(SubmitAttestationActivity form, String code) throws InterruptedException {
        ((EditText) form.findViewById(R.id.et_verification_code)).setText(code);
        tap(form, R.id.tv_submit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void applicationGoesToReview() throws Exception {
        SubmitAttestationActivity form = fillForm();
        confirm(form, backend.server().store().lastCode("13800000001"));

        // The form finishes on success and starts SubmitStateActivity; the stored merchant then
        // has status 1.
        BackendRule.await(form::isFinishing);
        assertEquals(SubmitStateActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        Store.Merchant shop = backend.server().store().merchantOf("10001");
        assertEquals("Sea Noodles", shop.merchantName);
        assertEquals("Bund 1", shop.address);
        assertEquals("Huangpu", shop.districtName);
        assertEquals(2, shop.images.size());
        assertEquals(1, shop.status);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        SubmitAttestationActivity form = fillForm();
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        confirm(form, "000000".equals(backend.server().store().lastCode("13800000001")) ? "111111" : "000000");

        BackendRule.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no merchant record for user 10001.
        assertNull(backend.server().store().merchantOf("10001"));
    }

    /** After a wrong code is refused, the right one sends the same form with both photos. */
    @Test
    public void theRightCodeAfterAWrongOneGoesToReview() throws Exception {
        SubmitAttestationActivity form = fillForm();
        // The real code is read before the wrong attempt and reused afterwards on the same form.
        String code = backend.server().store().lastCode("13800000001");
        confirm(form, "000000".equals(code) ? "111111" : "000000");
        BackendRule.await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));

        confirm(form, code);
        BackendRule.await(form::isFinishing);
        // Two images after the retry show the photos picked before the failure are still attached.
        assertEquals(2, backend.server().store().merchantOf("10001").images.size());
    }
}
