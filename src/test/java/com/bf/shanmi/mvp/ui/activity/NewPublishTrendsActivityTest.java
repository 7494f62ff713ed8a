/*
 * Publishes a picture post from NewPublishTrendsActivity against the fake backend. Before each
 * test, open() logs in by phone and password, saves a city and builds the screen. pickFirstKind
 * opens the category dialog, waits for its first row to bind, taps it and confirms. The picture
 * comes in as a CropEvent posted on the event bus; the upload service that Robolectric recorded is
 * then run by hand, and release() taps send once the upload toast appears. Assertions read the
 * store's videos map.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aliyun.svideo.snap.crop.CropEvent;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.app.service.UploadVideoService;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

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

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import server.Store;

/** Publish a picture post: pick a category, the cropped picture uploads through the upload service, then the post is added. */
@RunWith(RobolectricTestRunner.class)
public class NewPublishTrendsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<NewPublishTrendsActivity> screen;
    private NewPublishTrendsActivity activity;

    @Before
    public void open() throws Exception {
        // This phone and password belong to the store's user 10001, as the userId assertion below
        // expects.
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        IndexLocationBean here = new IndexLocationBean();
        here.setCity("深圳市");
        LoginUserInfoUtil.saveLonLatbean(here);
        screen = Robolectric.buildActivity(NewPublishTrendsActivity.class).setup();
        activity = screen.get();
    }

    /** The event bus is process-wide: a screen left open would also take the next test's crop. */
    @After
    public void close() {
        // The whole lifecycle is run down so this screen stops taking events meant for the next
        // test.
        screen.pause().stop().destroy();
    }

    /** The release button takes one tap per 3 s, counted from a static time; the fake clock restarts with each test. */
    private void release() throws Exception {
        // setLong with a null receiver works only while backTime is static, and zeroing it lets
        // the tap through whatever the fake clock reads.
        java.lang.reflect.Field last = NewPublishTrendsActivity.class.getDeclaredField("backTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        activity.findViewById(R.id.tv_release).performClick();
    }

    private static Dialog kinds() {
        // Dialogs are searched among every one Robolectric has recorded; the match must be showing
        // and hold tvDetermine, and null comes back until one does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvDetermine) != null) return d;
        }
        return null;
    }

    private void pickFirstKind() throws Exception {
        activity.findViewById(R.id.select_kind_tv).performClick();
        // kinds() is called again on each poll because the dialog and its rows appear only after
        // the category load; the row holder is null until the list binds.
        BackendRule.await(() -> kinds() != null
                && ((RecyclerView) kinds().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = kinds().findViewById(R.id.recyclerView);
        // A tap on row 0's rootLayout selects that category, and tvDetermine then confirms the
        // choice.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        kinds().findViewById(R.id.tvDetermine).performClick();
    }

    @Test
    public void publishingAPicturePostsTheDynamic() throws Exception {
        pickFirstKind();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        Files.write(picture.toPath(), "jpeg".getBytes());
        JsonObject crop = new JsonObject();
        crop.addProperty("selectImage", picture.getPath());
        EventBus.getDefault().post(new Gson().fromJson(crop, CropEvent.class), "CropEvent");

        // The CropEvent leads the screen to start UploadVideoService, which Robolectric only
        // records; the test waits for that record.
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded intent is run as start id 1, so the upload really reaches the backend.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        BackendRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.video_info_et)).setText("my lunch");
        release();

        BackendRule.await(activity::isFinishing);
        Store.Video posted = backend.server().store().videos.values().stream()
                .filter(v -> "my lunch".equals(v.title)).findFirst().get();
        assertEquals("picture", posted.fileType);
        // tagId comes from the first row picked in the category dialog.
        assertEquals("1", posted.tagId);
        // The post belongs to the user that open() logged in.
        assertEquals("10001", posted.userId);
    }

    @Test
    public void releasingWithoutAPictureIsRefused() throws Exception {
        pickFirstKind();
        // The count is taken before send, so the check is that nothing was added rather than an
        // absolute number.
        int before = backend.server().store().videos.size();
        ((EditText) activity.findViewById(R.id.video_info_et)).setText("nothing");
        release();
        // Idling runs the click so the refusal toast is out before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请添加视频或图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.server().store().videos.size());
        // The screen stays open after a refusal, so the user can still add a picture.
        assertFalse(activity.isFinishing());
    }
}
