/*
 * Drives TCVideoPublishActivity under Robolectric against the backend held by BackendRule, signed
 * in through SeedLogin.alice with a stored city. Every test goes through open(), which waits for
 * the category chips loaded from the backend, picks the first one and confirms it. The test then
 * sets visibility, the lock, the comment switch and the title through the real views, and taps
 * publish or save. It waits for the activity to finish and reads the outcome from the server's
 * Store: the posted video, the locked set, the drafts list and the uploaded bytes. Drafts arrive
 * as route extras that name a remote video, and new recordings arrive as files written into the
 * app's files directory.
 */
package com.bf.shanmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.mvp.ui.activity.VisibleJurisdictionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import server.Store;

/** Publish a saved draft as the draft viewer opens it (route extras), or a new recording as the recorder hands it on, choosing a category, a visibility and a price lock; save a new recording as a draft. */
@RunWith(RobolectricTestRunner.class)
public class TCVideoPublishActivityTest {

    /**
     * Gives each test its own backend, which the helpers and asserts reach through
     * backend.server().store().
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private TCVideoPublishActivity activity;

    /**
     * Runs before every test, so each test starts signed in and with a city set before the
     * activity is built.
     */
    @Before
    public void logIn() throws Exception {
        SeedLogin.alice(backend);
        IndexLocationBean here = new IndexLocationBean();
        here.setCity("上海市");
        LoginUserInfoUtil.saveLonLatbean(here);
        // ARouter's own group (its Autowired service) as the app's init finds it
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
    }

    /** Opens the screen with the route's extras and picks the first category. */
    private void open(Intent extras) throws Exception {
        // setup() runs create, start and resume, so the screen has already asked for its
        // categories when this returns.
        activity = Robolectric.buildActivity(TCVideoPublishActivity.class, extras).setup().get();
        ViewGroup kinds = activity.findViewById(R.id.tag_flow_layout);
        // The category chips arrive asynchronously, and getChildAt(0) would return null before any
        // chip exists.
        BackendRule.await(() -> kinds.getChildCount() > 0);
        // The first chip is the category every test publishes under; the asserts expect it back as
        // tagId "1".
        kinds.getChildAt(0).performClick();
        activity.findViewById(R.id.ok_ll).performClick();
    }

    /**
     * Draft extras: intentType 1 and localFileId hw-80002, whose server draft the friends test
     * expects to be removed once it is published.
     */
    private void openDraft() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), TCVideoPublishActivity.class)
                .putExtra("cover", "http://127.0.0.1/img/draft2.jpg")
                .putExtra("localVideoUrl", "http://127.0.0.1/video/draft2.mp4")
                .putExtra("localFileId", "hw-80002")
                .putExtra("intentType", 1));
    }

    /** A recording as the recorder hands it on: a video file over one 5 MB upload part, and its cover. */
    private byte[] openRecording() throws Exception {
        // 6 MB is 1 MB over the 5 MB part size, so the clip cannot fit in one part. Random(7)
        // fills it with the same bytes on every run.
        byte[] clip = new byte[6 * 1024 * 1024];
        new Random(7).nextBytes(clip);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(dir, "clip.mp4").toPath(), clip);
        // A four-byte cover; the private publish test expects its uploaded copy to be exactly four
        // bytes long.
        Files.write(new File(dir, "clip.jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        open(new Intent(RuntimeEnvironment.getApplication(), TCVideoPublishActivity.class)
                .putExtra("videoPath", new File(dir, "clip.mp4").getPath())
                .putExtra("coverPath", new File(dir, "clip.jpg").getPath()));
        // Returned so the caller can compare it byte for byte with what the server stored.
        return clip;
    }

    /** Chooses a visibility on the screen the visibility row opens. */
    private void chooseVisibility(int row) {
        activity.findViewById(R.id.jurisdiction_tv).performClick();
        // The visibility row starts VisibleJurisdictionActivity. The test builds that screen from
        // the captured intent, taps the chosen row and the confirm text, and hands its result code
        // and intent back through receiveResult, as the system would deliver onActivityResult.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        VisibleJurisdictionActivity visible = Robolectric.buildActivity(VisibleJurisdictionActivity.class, ask).setup().get();
        visible.findViewById(row).performClick();
        visible.findViewById(R.id.subhead_tv).performClick();
        shadowOf(activity).receiveResult(ask, shadowOf(visible).getResultCode(), shadowOf(visible).getResultIntent());
    }

    @Test
    public void publishingADraftForFriends() throws Exception {
        openDraft();
        chooseVisibility(R.id.frind_ll);
        android.widget.ImageView lock = activity.findViewById(R.id.video_lock_img); // paid (Alice is a member)
        lock.performClick();
        // Waits until the lock image's drawable was created from btn_on, so publish is tapped only
        // after the toggle has taken effect.
        BackendRule.await(() -> lock.getDrawable() != null && shadowOf(lock.getDrawable()).getCreatedFromResId() == R.mipmap.btn_on);

        ((EditText) activity.findViewById(R.id.et_video_title)).setText("harbour at dusk");
        activity.findViewById(R.id.issue_tv).performClick();

        // The test treats the activity finishing as the end of publishing before it reads the
        // Store.
        BackendRule.await(activity::isFinishing);
        // The new video's id is unknown to the test, so the video is found by its title.
        Store.Video posted = backend.server().store().videos.values().stream()
                .filter(v -> "harbour at dusk".equals(v.title)).findFirst().get();
        // Friends visibility is expected as releaseStatus "1", and playUrl stays the draft's
        // remote url.
        assertEquals("1", posted.releaseStatus);
        assertEquals("http://127.0.0.1/video/draft2.mp4", posted.playUrl);
        assertEquals("1", posted.tagId);
        assertTrue(backend.server().store().lockedVideos.contains(posted.id));
        // No remaining server draft may carry the published draft's fileId.
        assertTrue(backend.server().store().drafts.stream().noneMatch(d -> "hw-80002".equals(d.get("fileId").getAsString())));
    }

    @Test
    public void publishingADraftWithCommentsOn() throws Exception {
        openDraft();
        // One tap on the comment switch; the posted video is then expected to have comment "1",
        // while the untouched recording below gets "0".
        activity.findViewById(R.id.open_comment_img).performClick();
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("open to comments");
        activity.findViewById(R.id.issue_tv).performClick();

        BackendRule.await(activity::isFinishing);
        assertEquals("1", backend.server().store().videos.values().stream()
                .filter(v -> "open to comments".equals(v.title)).findFirst().get().comment);
    }

    @Test
    public void publishingWithoutATitleIsRefused() throws Exception {
        openDraft();
        activity.findViewById(R.id.issue_tv).performClick();
        // No backend call has to finish here, so idling the main looper is enough for the toast to
        // appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("视频简介不能为空", ShadowToast.getTextOfLatestToast());
        // The two drafts the server starts with are still there, and the screen stays open.
        assertEquals(2, backend.server().store().drafts.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void publishingANewRecordingPrivately() throws Exception {
        byte[] clip = openRecording();
        chooseVisibility(R.id.privacy_ll);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText("first snow");
        activity.findViewById(R.id.issue_tv).performClick();

        BackendRule.await(activity::isFinishing);
        Store store = backend.server().store();
        Store.Video posted = store.videos.values().stream().filter(v -> "first snow".equals(v.title)).findFirst().get();
        // Private visibility is expected as releaseStatus "2", and comments stay "0" because the
        // switch was never tapped.
        assertEquals("2", posted.releaseStatus);
        assertEquals("1", posted.tagId);
        assertEquals("0", posted.comment);
        // Store.uploads is keyed by the url's last path segment, so the text after the final slash
        // finds the bytes the server received. They must equal the whole 6 MB clip.
        assertArrayEquals(clip, store.uploads.get(posted.playUrl.substring(posted.playUrl.lastIndexOf('/') + 1)));
        assertEquals(4, store.uploads.get(posted.cover.substring(posted.cover.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void savingANewRecordingAsADraft() throws Exception {
        byte[] clip = openRecording();
        activity.findViewById(R.id.save_tv).performClick();

        BackendRule.await(activity::isFinishing);
        Store store = backend.server().store();
        // Saving adds a third draft to the two the server starts with, so the new draft sits at
        // index 2.
        assertEquals(3, store.drafts.size());
        String playUrl = store.drafts.get(2).get("playUrl").getAsString();
        assertArrayEquals(clip, store.uploads.get(playUrl.substring(playUrl.lastIndexOf('/') + 1)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
