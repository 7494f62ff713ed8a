/*
 * Drives the ad-reward publishing screen with Robolectric against the fake backend held by
 * BackendRule. Before each test, the seeded user 10001 is logged in and a city is saved. open()
 * builds the activity and waits until the release button no longer reads 发布 or the llNormal form
 * is shown. Tests type into fields, tap send through release(), and read the store's adChecks,
 * videos and adQuestions maps to see what the screen sent. fillAnAdWithAPicture seeds a check with
 * state 1 before opening, so the screen shows the publishing form rather than the check form.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.service.UploadVideoService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import server.Store;

/** Ad reward: an advertiser first sends the check form; once passed, publishes an ad picture with its question. */
@RunWith(RobolectricTestRunner.class)
public class NewPublishReleaseActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Only open() sets this, so it stays null in a test that fails before opening, and close()
     * checks for that.
     */
    private ActivityController<NewPublishReleaseActivity> screen;
    private NewPublishReleaseActivity activity;

    @Before
    public void logIn() throws Exception {
        SeedLogin.alice(backend);
        // The screen is given a saved location holding only a city, and this runs before any
        // open().
        IndexLocationBean here = new IndexLocationBean();
        here.setCity("深圳市");
        LoginUserInfoUtil.saveLonLatbean(here);
    }

    @After
    public void close() {
        // This does nothing when the test never reached open(); otherwise the activity is driven
        // through to destroyed so it does not carry into the next test.
        if (screen != null) screen.pause().stop().destroy();
    }

    private void open() throws Exception {
        screen = Robolectric.buildActivity(NewPublishReleaseActivity.class).setup();
        activity = screen.get();
        // The screen has settled once the button text has left 发布 or the llNormal form is visible,
        // so tests never type into a form that is about to be swapped.
        BackendRule.await(() -> !"发布".equals(activity.getTv_release().getText().toString())
                || activity.findViewById(R.id.llNormal).isShown());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The release button takes one tap per 3 s, counted from a static time; the fake clock restarts with each test. */
    private void release() throws Exception {
        // setLong with a null receiver works only while backTime is static; if the field is
        // renamed or made non-static, this throws before any tap.
        java.lang.reflect.Field last = NewPublishReleaseActivity.class.getDeclaredField("backTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        activity.findViewById(R.id.tv_release).performClick();
    }

    @Test
    public void sendingTheCheckFormWaitsForReview() throws Exception {
        open();
        type(R.id.etAuditPhone, "13800000001");
        release();
        // Running the click's queued main-thread work puts the toast out before the assertion
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the phone has been typed, so the missing name stops the form and nothing is stored
        // under user 10001.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server().store().adChecks.get("10001"));

        type(R.id.etAuditName, "Alice");
        type(R.id.etAuditBrand, "Sea Tours");
        release();
        // The screen finishes itself only after a successful send, so this wait also covers the
        // network call.
        BackendRule.await(activity::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, String> check = backend.server().store().adChecks.get("10001");
        // A check that has just been sent is stored with state 0, unlike the 1 that
        // fillAnAdWithAPicture seeds for a passed advertiser.
        assertEquals("0", check.get("state"));
        assertEquals("Sea Tours", check.get("brand"));
    }

    /** A passed advertiser's publishing form, with an ad picture uploaded, a title, a question and two answers. */
    private void fillAnAdWithAPicture() throws Exception {
        // The keys mirror a stored check entry; state 1 makes the screen open on llNormal, which
        // the wait after open() expects.
        Map<String, String> passed = new LinkedHashMap<>();
        passed.put("userName", "Alice");
        passed.put("userPhone", "13800000001");
        passed.put("state", "1");
        backend.server().store().adChecks.put("10001", passed);
        open();
        BackendRule.await(() -> activity.findViewById(R.id.llNormal).isShown());

        // The file holds four text bytes, because the flow needs a path that exists, not real
        // image data.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.jpg");
        Files.write(picture.toPath(), "jpeg".getBytes());
        JsonObject crop = new JsonObject();
        crop.addProperty("selectImage", picture.getPath());
        // Building CropEvent from JSON sets only selectImage; posting it under the tag CropEvent
        // reaches the screen's subscriber, which starts the upload service.
        EventBus.getDefault().post(new Gson().fromJson(crop, CropEvent.class), "CropEvent");
        // Robolectric records startService without running it, so the test takes the recorded
        // intent and runs UploadVideoService by hand with start id 1.
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(UploadVideoService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The publish fields are filled only after the 上传成功 toast, so the picture is already
        // uploaded when release() is tapped.
        BackendRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.video_info_et, "Boat trips");
        type(R.id.et_view_title, "Where do we sail?");
        type(R.id.et_one, "Sea");
        type(R.id.et_two, "Desert");
    }

    @Test
    public void aPassedAdvertiserPublishesAnAdWithItsQuestion() throws Exception {
        fillAnAdWithAPicture();
        // et_two and et_three now both read Desert, which the duplicate-answer check refuses.
        type(R.id.et_three, "Desert");
        release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("三个答案不能有重复", ShadowToast.getTextOfLatestToast());
        // A refused form keeps the screen open, so the second release() below acts on the same
        // filled form.
        assertFalse(activity.isFinishing());

        type(R.id.et_three, "Moon");
        release();
        BackendRule.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Video ad = backend.server().store().videos.values().stream()
                .filter(v -> "Boat trips".equals(v.title)).findFirst().get();
        assertEquals("ad", ad.videoType);
        assertEquals("picture", ad.fileType);
        JsonObject question = backend.server().store().adQuestions.get(ad.id);
        assertEquals("Sea", question.get("chooseCorrect").getAsString());
        // choose holds the two wrong answers in the order typed (et_two, et_three), while
        // chooseCorrect holds et_one's answer.
        assertEquals("[\"Desert\",\"Moon\"]", question.get("choose").toString());
    }

    @Test
    public void anIdLinkedAndSwitchedOffIsNotSent() throws Exception {
        fillAnAdWithAPicture();
        type(R.id.et_three, "Moon");
        // The first tap turns the link switch on, and a second of fake time lets the id field
        // appear.
        activity.findViewById(R.id.switch_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.et_real_associat).performClick();
        // Tapping et_real_associat opens the id picker as the latest dialog.
        Dialog pick = ShadowDialog.getLatestDialog();
        ((EditText) pick.findViewById(R.id.et_id)).setText("8800002");
        // The popup looks the typed id up in the backend, and its row is tapped only once the name
        // "Bob" shows.
        BackendRule.await(() -> BackendRule.says(pick.findViewById(R.id.tv_pop_name), "Bob"));
        pick.findViewById(R.id.cl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Picking the row copies the id back into et_real_associat on the screen.
        assertEquals("8800002", ((TextView) activity.findViewById(R.id.et_real_associat)).getText().toString());
        // A second tap turns the switch off again, while the picked id stays in the field.
        activity.findViewById(R.id.switch_iv).performClick();

        release();
        BackendRule.await(activity::isFinishing);
        Store.Video ad = backend.server().store().videos.values().stream()
                .filter(v -> "Boat trips".equals(v.title)).findFirst().get();
        // With the switch off, smNum is stored as 0 even though an id was picked.
        assertEquals("0", backend.server().store().adQuestions.get(ad.id).get("smNum").getAsString());
    }
}
