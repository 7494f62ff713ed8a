/*
 * Reaches the profile editor the way a user does, from my page's head tap, building the editor
 * from the intent my page started. The text tests type a nickname, intro and age and save. They
 * check the server record, the locally cached user and that the seeded sex is sent back unchanged,
 * and that an empty nickname is stopped before any request. The avatar test answers the album
 * picker with a real PNG and waits for the upload URL, then saves and checks that URL on the
 * stored user.
 */
package com.bf.shanmi.mvp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.Constants;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.KtSession;
import com.bf.shanmi.mvp.activity.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.Store;

/** Kotlin screens: edit my nickname, intro and age from my page; the sex shown is kept. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns right after tapping save without waiting, so each caller awaits or checks the
     * outcome itself.
     */
    private EditUserActivity save(String nick) throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        mine.findViewById(R.id.ivHead).performClick();
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.tvNickName)).setText(nick);
        ((EditText) edit.findViewById(R.id.etMessage)).setText("New intro");
        ((TextView) edit.findViewById(R.id.tvAge)).setText("25");
        edit.findViewById(R.id.tvRight).performClick();
        return edit;
    }

    @Test
    public void savesNicknameAndIntro() throws Exception {
        // Sex is changed on the server before any screen opens, so the editor loads "1" and the
        // save must send it back as it is.
        backend.server().store().user("10001").sex = "1";
        // The stored value "1" is expected to be shown as 女.
        assertEquals("女", ((TextView) save("Alicia").findViewById(R.id.tvSex)).getText().toString());
        BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.User alice = backend.server().store().user("10001");
        assertEquals("Alicia", alice.nickname);
        assertEquals("New intro", alice.intro);
        assertEquals("1", alice.sex);
        assertEquals("Alicia", Constants.INSTANCE.user().getNickName());
        // Age 25 is sent and the server keeps a birthday instead; the whole years from that date
        // to today must come out as 25.
        assertEquals(25, java.time.Period.between(java.time.LocalDate.parse(alice.birthday), java.time.LocalDate.now()).getYears());
        // The cached user in Constants must be updated as well, with its age read back as 25.
        assertEquals(Integer.valueOf(25), Constants.INSTANCE.user().getAges());
    }

    /** My page shows my fans and follows; a picture from the album becomes my avatar through the upload host. */
    @Test
    public void changesMyAvatar() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        Store store = backend.server().store();
        UserActivity mine = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The fan and follow counts come from the seeded store data for user 10001.
        assertEquals("2粉丝", ((TextView) mine.findViewById(R.id.fensi)).getText().toString());
        assertEquals("1关注", ((TextView) mine.findViewById(R.id.guanzhu)).getText().toString());
        mine.findViewById(R.id.ivHead).performClick();
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.llHead).performClick();
        // Choosing the album starts a picker for a result, which the test answers itself below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAlbum).performClick();
        File picture = File.createTempFile("avatar", ".png");
        // Writes a valid 40 by 40 PNG file to serve as the picked picture.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Robolectric runs no real picker, so the pending request is given RESULT_OK with the
        // file's URI, as if the album had returned it.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        // The upload runs in the background; the head path becomes a URL under the server's
        // "/upload/" once it is done.
        BackendRule.await(() -> edit.getHeadPath().startsWith(backend.server().url() + "/upload/"));
        // The upload key is the path segment after the last '/', and the stored bytes must be
        // non-empty.
        assertTrue(store.uploads.get(edit.getHeadPath().substring(edit.getHeadPath().lastIndexOf('/') + 1)).length > 0);
        edit.findViewById(R.id.tvRight).performClick();
        BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving must store the same upload URL as the user's avatar.
        assertEquals(edit.getHeadPath(), store.user("10001").avatar);
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        // The empty-nickname toast is read at once with no await, so the check happens on the
        // client, and the stored nickname stays the seeded "Alice".
        save("");
        assertEquals("用户名必填", ShadowToast.getTextOfLatestToast());
        assertEquals("Alice", backend.server().store().user("10001").nickname);
    }
}
