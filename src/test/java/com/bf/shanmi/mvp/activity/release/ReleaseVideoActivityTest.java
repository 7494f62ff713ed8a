/*
 * Drives the video release screen end to end. It sets up a signed-in session, passes a fake
 * recorded clip and its duration in the launching intent, picks a category from a popup, types a
 * title and taps release. The server store is then checked for the published video's title, owner
 * and category, and for the exact bytes the upload host received.
 */
package com.bf.shanmi.mvp.activity.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** Kotlin screens: release a recorded video with a category; the file goes to the upload host the app names. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void releaseUploadsTheVideoAndPublishesIt() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Store store = backend.server().store();
        File clip = File.createTempFile("clip", ".mp4");
        // A few arbitrary bytes are enough, since the last assertion compares them byte for byte
        // with what the upload host stored.
        Files.write(clip.toPath(), new byte[]{0, 1, 2, (byte) 0xff, 'm', 'p', '4'});
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), ReleaseVideoActivity.class)
                .putExtra("path", clip.getPath()).putExtra("duration", 3000L);
        ReleaseVideoActivity release = Robolectric.buildActivity(ReleaseVideoActivity.class, recorded).setup().get();

        release.findViewById(R.id.tvKind).performClick();
        ViewGroup kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llHaveText);
        // Category rows fill the popup after a server reply, so the test waits for all three
        // before touching the third.
        BackendRule.await(() -> kinds.getChildCount() == 3);
        long now = SystemClock.uptimeMillis();
        // A synthetic ACTION_UP touch goes to the third row (index 2), which the assertions below
        // expect to be saved as tag id "3".
        kinds.getChildAt(2).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        ((EditText) release.findViewById(R.id.etMessage)).setText("Rooftop chords");
        release.findViewById(R.id.tvRelease).performClick();

        // The success toast is the signal that both the upload and the publish have finished.
        BackendRule.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Video made = store.videosNewestFirst().get(0);
        assertEquals("Rooftop chords", made.title);
        // The signed-in phone number belongs to stored user 10001, so the video must be owned by
        // that id.
        assertEquals("10001", made.userId);
        assertEquals("3", made.tagId);
        // The upload key is the last path segment of playUrl: for a URL ending in
        // "/upload/abc.mp4", lastIndexOf('/') + 1 starts the substring at "abc.mp4".
        assertArrayEquals(Files.readAllBytes(clip.toPath()), store.uploads.get(made.playUrl.substring(made.playUrl.lastIndexOf('/') + 1)));
    }
}
