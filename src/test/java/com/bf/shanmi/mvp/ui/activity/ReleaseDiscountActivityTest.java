/*
 * Runs the discount-publishing screen against the local backend that BackendRule provides. Each
 * test signs in, opens the screen and picks the first product tag through the tag screen before it
 * acts. The success test passes a picture in as a crop event on the shared event bus and runs, by
 * hand, the upload service the screen starts. It then fills the text fields, publishes and checks
 * the stored video record. The refusal test publishes with no title and checks that nothing was
 * stored. Setup clears a static tap timestamp, and teardown destroys the screen, so no state
 * carries from one test into the next.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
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
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** Publish a merchant discount: pick a product tag on the tag screen, upload the picture, publish. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDiscountActivityTest {

    /**
     * Supplies the fake server and its Store, which is where every assertion about saved data
     * reads from.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The controller is kept so teardown can drive the lifecycle to destroy; activity is the
     * instance it built.
     */
    private ActivityController<ReleaseDiscountActivity> screen;
    private ReleaseDiscountActivity activity;

    @Before
    public void open() throws Exception {
        // Signs in before the screen is built, so the screen is created for a logged-in user.
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        screen = Robolectric.buildActivity(ReleaseDiscountActivity.class).setup();
        activity = screen.get();
        // setLong with a null receiver works only while lastTime is a static long field; renaming
        // or retyping it makes setup throw, and every test fails before it runs.
        java.lang.reflect.Field last = ReleaseDiscountActivity.class.getDeclaredField("lastTime");
        last.setAccessible(true); // publish takes one tap per 3 s from a static time; the fake clock restarts each test
        last.setLong(null, 0L);
    }

    /** The event bus is process-wide: a screen left open would also take the next test's crop. */
    @After
    public void close() {
        // Walking the lifecycle down to destroy lets the screen leave the process-wide bus before
        // the next test posts its crop.
        screen.pause().stop().destroy();
    }

    /**
     * Taps the type row and builds the tag screen from the intent that was started. It waits for
     * the first parent tag, which loads from the backend, selects it and confirms. It then feeds
     * the tag screen's result code and intent back through receiveResult, because the two screens
     * are built separately and nothing routes the result between them.
     */
    private void pickFirstTag() throws Exception {
        activity.findViewById(R.id.tvType).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ReleaseDiscountSelectorTagActivity tags = Robolectric.buildActivity(ReleaseDiscountSelectorTagActivity.class, open).setup().get();
        RecyclerView fathers = tags.findViewById(R.id.recyclerViewFatherTag);
        // The parent tag list fills asynchronously, so the first holder is null until the server
        // reply is bound.
        BackendRule.await(() -> fathers.findViewHolderForAdapterPosition(0) != null);
        fathers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintLayout).performClick();
        tags.findViewById(R.id.tvButton).performClick();
        shadowOf(activity).receiveResult(open, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
    }

    @Test
    public void publishingADiscountAddsIt() throws Exception {
        pickFirstTag();
        // Only the file's existence and path matter here; the bytes are not a real image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deal.jpg");
        Files.write(picture.toPath(), "jpeg".getBytes());
        JsonObject crop = new JsonObject();
        crop.addProperty("selectImage", picture.getPath());
        // Gson fills selectImage on CropEvent without needing a constructor, and the "CropEvent"
        // tag has to match the tag the screen subscribes with.
        EventBus.getDefault().post(new Gson().fromJson(crop, CropEvent.class), "CropEvent");
        // The screen hands the upload to UploadVideoService. The test waits for that start, then
        // creates the service from the same intent and delivers one start command (flags 0,
        // startId 1), because Robolectric does not run started services by itself.
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(UploadVideoService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Publishing before this toast appears would send the discount without its uploaded
        // picture.
        BackendRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.etTitle)).setText("Half price noodles");
        ((EditText) activity.findViewById(R.id.etContent)).setText("today only");
        // Publishes once the tag, picture, title and content are all set.
        activity.findViewById(R.id.tvButton).performClick();

        // The screen finishing is taken as the signal that publishing completed.
        BackendRule.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // get() throws if no stored video has this title, which fails the test.
        Store.Video deal = backend.server().store().videos.values().stream()
                .filter(v -> "Half price noodles".equals(v.title)).findFirst().get();
        assertEquals("discount", deal.videoType);
        // Tag id 1 is the first parent tag chosen in pickFirstTag.
        assertEquals("1", deal.tagId);
        assertEquals("today only", deal.videoDesc);
    }

    @Test
    public void publishingWithoutATitleIsRefused() throws Exception {
        pickFirstTag();
        // The count is taken before the tap so the assertion below can show no record was added.
        int before = backend.server().store().videos.size();
        activity.findViewById(R.id.tvButton).performClick();
        // Runs the posted main-looper work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请填写折扣标题", ShadowToast.getTextOfLatestToast());
        // The chosen tag, shown as "Food " with its trailing space, stays on the type row after
        // the refusal.
        assertEquals("Food ", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertEquals(before, backend.server().store().videos.size());
        assertFalse(activity.isFinishing());
    }
}
