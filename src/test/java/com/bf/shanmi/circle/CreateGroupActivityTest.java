/*
 * Creates a circle from MyCircleActivity under Robolectric against BackendRule's server. open()
 * signs in, builds the circles screen, moves the fake clock on and taps create to build
 * CreateGroupActivity from the started intent. The full-form test fills each part through the real
 * dialogs, popups and lists: the cover is picked and uploaded, then title, size, tag, city, sort
 * and both texts are set. It submits, then checks the Store's new group and that the cover url
 * serves the uploaded bytes. The empty-form test checks the first validation toast and that no
 * application reached the server.
 */
package com.bf.shanmi.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import server.Store;

/** Create a circle from my circles. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The screens drop a tap too soon after the last one: FastClickUtil by the fake clock, whose
     * last tap is a static that outlives a test while the clock restarts (so every test taps an
     * hour later), CheckUtils by the wall clock (so a tap waits 300 ms of it).
     */
    private static int hours;

    private CreateGroupActivity open() throws Exception {
        SeedLogin.alice(backend);
        MyCircleActivity circles = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++hours));
        tap(circles.findViewById(R.id.tv_create_circle));
        return Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(circles).getNextStartedActivity()).setup().get();
    }

    private static void tap(View v) throws InterruptedException {
        // Two fake seconds and 350 ms of wall clock pass before each click, enough for both click
        // guards; idle() afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(350);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * measure(0, 0) is an unspecified measure, and the fixed 1080×1920 layout then makes the list
     * create views for its first rows, so findViewHolderForAdapterPosition can return them.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, or null if none
     * does; used for a dialog button known only by its label.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first dialog that is still showing and holds the id, or null. getShownDialogs
     * also keeps dialogs that were dismissed, which is why isShowing is checked.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    @Test
    public void filledFormCreatesTheCircleWithMeAsOwnerAndItsCoverLoads() throws Exception {
        CreateGroupActivity form = open();
        // cover: the album picker answers with one cropped picture, which is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form.findViewById(R.id.iv_add_group_head));
        // The cover button opens a choice dialog, and its dialog_woman option is the one that
        // starts the picker captured next.
        tap(dialogWith(R.id.dialog_woman).findViewById(R.id.dialog_woman));
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // A temporary picture given as both path and compress path, returned through receiveResult
        // as the picker's single selection.
        File picture = File.createTempFile("cover", ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3};
        Files.write(picture.toPath(), jpeg);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        ((EditText) form.findViewById(R.id.et_group_title)).setText("Harbour runners");
        RecyclerView sizes = form.findViewById(R.id.recyclerView);
        // The size options load from the backend; the second of the three is tapped, and the group
        // is expected to end up with maxUserNum 200.
        BackendRule.await(() -> sizes.getAdapter().getItemCount() == 3);
        layout(sizes);
        tap(sizes.findViewHolderForAdapterPosition(1).itemView);

        RecyclerView tags = form.findViewById(R.id.recyclerViewTag);
        layout(tags);
        // Tapping the first tag slot opens an edit dialog, found by its confirm button.
        tap(tags.findViewHolderForAdapterPosition(0).itemView);
        Dialog tag = dialogWith(R.id.btn_confirm);
        ((TextView) tag.findViewById(R.id.tv_edit_content)).setText("run");
        tap(tag.findViewById(R.id.btn_confirm));

        tap(form.findViewById(R.id.tv_city));
        // The city dialog is found by its confirm label and confirmed with its preset choice;
        // every showing dialog with that label gets the tap.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View ok = d.isShowing() ? withText(d.getWindow().getDecorView(), "确认") : null;
            if (ok != null) tap(ok);
        }
        tap(form.findViewById(R.id.tv_group_sort));
        // The sort list opens in a popup window, and its first entry is expected to give
        // classifyId "1".
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        layout(sorts);
        tap(sorts.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) form.findViewById(R.id.et_group_explain)).setText("Runs along the harbour");
        ((EditText) form.findViewById(R.id.et_apply_explain)).setText("I organise the runs");

        // the submit button lights up once the uploaded cover is back
        BackendRule.await(() -> shadowOf(form.findViewById(R.id.tv_submit).getBackground()).getCreatedFromResId() == R.drawable.bg_group_submit_h);
        tap(form.findViewById(R.id.tv_submit));
        BackendRule.await(form::isFinishing);
        Store.Group made = null;
        // The new group's id is unknown, so it is found by name.
        for (Store.Group g : backend.server().store().groups().values()) if ("Harbour runners".equals(g.name)) made = g;
        assertEquals("10001", made.ownerId);
        assertEquals(200, made.maxUserNum);
        assertEquals("run", made.tag);
        assertEquals("1", made.classifyId);
        assertTrue(made.members.containsKey("10001"));
        // the cover's url loads the uploaded picture back
        okhttp3.Response cover = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(made.cover).build()).execute();
        assertEquals("image/jpeg", cover.header("Content-Type"));
        assertArrayEquals(jpeg, cover.body().bytes());
    }

    @Test
    public void anEmptyFormIsNotSent() throws Exception {
        CreateGroupActivity form = open();
        tap(form.findViewById(R.id.tv_submit));
        // Submitting the untouched form stops at the cover check and shows its toast, so no create
        // application reaches the server.
        assertEquals("请上传圈子封面", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().store().groupCreateApplies.isEmpty());
    }
}
