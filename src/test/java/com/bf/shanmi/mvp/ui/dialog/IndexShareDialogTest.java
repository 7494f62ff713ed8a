/*
 * Robolectric tests of the share dialog that the feed's player opens, with the backend rule's
 * server behind it. openShareDialog logs Alice in and builds the home screen. showShareDialog taps
 * the share button and keeps the newest IndexShareDialog. shownItem finds a labelled row by
 * binding fresh view holders from each row adapter. tap waits out the 300 ms tap gap and clicks
 * that row. Each test then checks the store, the toast, the next started activity or service, or
 * the latest popup window. Some tests change the store before opening: the author's download
 * setting, a missing file URL, or a later createTime on Alice's 20001.
 */
package com.bf.shanmi.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.service.DownLoadVideoService;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.index.home_video.IndexHomeVideoDyFragment;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.activity.ReportListActivity;
import com.bf.shanmi.mvp.ui.fragment.PersonalMailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.Collections;

/** The share dialog of the feed's player: share, collect, download, report the video on screen (20003 by 10003); pin one's own. */
@RunWith(RobolectricTestRunner.class)

public class IndexShareDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by openShareDialog; the tests read the activities it started.
     */
    private IndexActivity activity;
    /**
     * The newest share dialog; showShareDialog sets it again when the dialog is reopened.
     */
    private IndexShareDialog dialog;

    /**
     * Depth-first search through each fragment and its child fragment manager; returns the first
     * match or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * The share button is only tapped once the feed fragment exists and has a view.
     */
    private void openShareDialog() throws Exception {
        SeedLogin.alice(backend);
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BackendRule.await(() -> find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class) != null
                && find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class).getView() != null);
        showShareDialog();
    }

    /** Taps the player's share button; the newest dialog shown is the one it opened. */
    private void showShareDialog() throws Exception {
        // The looper clock is advanced too, so delayed work from earlier taps has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        find(activity.getSupportFragmentManager(), IndexHomeVideoDyFragment.class).getView().findViewById(R.id.ivUserShare).performClick();
        // Scanning in shown order leaves the last IndexShareDialog, which is the one just opened
        // when the dialog is reopened.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof IndexShareDialog) dialog = (IndexShareDialog) d;
        // The rows are bound once the item labelled 收藏 can be found.
        BackendRule.await(() -> shownItem("收藏") != null);
        // About 500 ms of real time in 25 ms steps, idling the looper each time.
        for (int i = 0; i < 20; i++) { // the share link and the download permission answer meanwhile
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The row holding the label, bound by the dialog's own adapter (the horizontal rows lay out only what fits). */
    private RecyclerView.ViewHolder shownItem(String label) {
        // The top row is searched first, then the bottom row; null if neither holds the label.
        for (int id : new int[]{R.id.recycler_view, R.id.recycler_view_bottom}) {
            RecyclerView rv = dialog.findViewById(id);
            RecyclerView.Adapter adapter = rv.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A fresh holder is created and bound for each position, so items that were never
                // laid out are checked too.
                RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(h, i);
                if (label.equals(((TextView) h.itemView.findViewById(R.id.tv_share_name)).getText().toString())) return h;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException if no row carries the label.
     */
    private void tap(String label) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // the dialog drops taps closer than 300 ms on the wall clock
        shownItem(label).itemView.performClick();
    }

    @Test
    public void collectKeepsTheVideoInMyCollection() throws Exception {
        openShareDialog();
        tap("收藏");
        // getOrDefault covers a user with no collection set yet.
        BackendRule.await(() -> backend.server().store().collections.getOrDefault("10001", Collections.emptySet()).contains("20003"));
        BackendRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects the share count of 20003 to be 1 after the collect tap.
        assertEquals(Integer.valueOf(1), backend.server().store().shareCounts.get("20003"));
    }

    @Test
    public void shareToAChatContactOpensTheLetterScreenAndWeChatIsNotInstalled() throws Exception {
        openShareDialog();
        tap("私信好友");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalLetterActivity.class.getName(), next.getComponent().getClassName());
        // The letter screen gets the video in its videoBean extra.
        assertTrue(next.hasExtra("videoBean"));
        // The share is counted on the server as well.
        BackendRule.await(() -> backend.server().store().shareCounts.containsKey("20003"));

        tap("微信");
        // Robolectric has no WeChat installed, so the share fails with this toast.
        assertEquals("未检测到相应软件，分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingTheVideoToAFriendSaysSoAndClosesTheLetterScreen() throws Exception {
        openShareDialog();
        tap("私信好友");
        // Builds the letter screen from the intent the share started and finds its friend list in
        // the mail fragment.
        PersonalLetterActivity letter = Robolectric.buildActivity(PersonalLetterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView friends = find(letter.getSupportFragmentManager(), PersonalMailFragment.class).getView().findViewById(R.id.recycler_view_body);
        BackendRule.await(() -> friends.getAdapter().getItemCount() == 1); // Bob
        // Measure specs of 0 are UNSPECIFIED; the layout then lays out 720 by 1280 so that the
        // holder at position 0 exists.
        friends.measure(0, 0);
        friends.layout(0, 0, 720, 1280);
        // Picks Bob, the only friend, then sends.
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        letter.findViewById(R.id.tv_send).performClick();

        // The screen finishes after a successful send and shows this toast.
        BackendRule.await(letter::isFinishing);
        assertEquals("私信成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveToAlbumStartsTheDownload() throws Exception {
        // The write and read storage permissions are granted, so the download can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openShareDialog();
        tap("保存相册");
        BackendRule.await(() -> { // the home screen started its own services before
            // Drains the queue of started services until DownLoadVideoService appears; the wait
            // fails if it never does.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (DownLoadVideoService.class.getName().equals(service.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    /** What the download reports; the player screens close their progress dialog on state 0. */
    public static class DownloadEvents {
        final java.util.List<DownLoadProgressEvent> got = new java.util.ArrayList<>();

        @Subscriber
        public void on(DownLoadProgressEvent event) {
            got.add(event);
        }
    }

    @Test
    public void saveToAlbumOfAFileTheServerLacksSavesNothingAndEnds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Points the video at a path the test server does not have.
        backend.server().store().videos.get("20003").playUrl = backend.server().url() + "/v/missing.mp4";
        openShareDialog();
        tap("保存相册");
        // A one-element array, because the lambda can only assign through an effectively final
        // reference; the last download intent seen is kept.
        Intent[] download = new Intent[1];
        BackendRule.await(() -> {
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (DownLoadVideoService.class.getName().equals(service.getComponent().getClassName())) download[0] = service;
            }
            return download[0] != null;
        });
        DownloadEvents events = new DownloadEvents();
        // Registered before the service runs so that no event is missed; the finally block
        // unregisters it so later tests get no events here.
        EventBus.getDefault().register(events);
        try {
            // Runs the download service in-line on its intent.
            Robolectric.buildIntentService(DownLoadVideoService.class, download[0]).create().handleIntent();
            BackendRule.await(() -> events.got.stream().anyMatch(e -> e.getState() == 0));
            // The first state-0 event reports progress 0, and no saved-to-album toast appears.
            assertEquals(0, events.got.stream().filter(e -> e.getState() == 0).findFirst().get().getProgress());
            assertFalse(ShadowToast.showedToast("视频已保存至DCIM/Camera文件夹"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void saveToAlbumIsRefusedWhenTheAuthorForbidsDownloads() throws Exception {
        // Setting downLoadStatus to "1" for the author 10003 makes the dialog refuse the save.
        backend.server().store().user("10003").settings.put("downLoadStatus", "1");
        openShareDialog();
        tap("保存相册");
        assertEquals("该用户视频不允许下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinningMyOwnVideoFromTheFeedKeepsItOnTop() throws Exception {
        backend.server().store().videos.get("20001").createTime = 1800000000000L; // Alice's own video leads the feed
        openShareDialog();
        tap("置顶");
        // The pin sets isTop to "1" on 20001 in the store.
        BackendRule.await(() -> "1".equals(backend.server().store().videos.get("20001").isTop));
    }

    @Test
    public void reopeningThePermissionsOfMyOwnVideoMarksTheStatusChosenBefore() throws Exception {
        backend.server().store().videos.get("20001").createTime = 1800000000000L; // Alice's own video leads the feed
        openShareDialog();
        tap("权限设置");
        // The permission picker is the latest popup window; lt_private chooses private, which is
        // stored as releaseStatus "2".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lt_private).performClick();
        BackendRule.await(() -> "2".equals(backend.server().store().videos.get("20001").releaseStatus));

        // The dialog is reopened and the picker shown again.
        showShareDialog();
        tap("权限设置");
        View marks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only the mark for private is visible; the open and friend marks are gone.
        assertEquals(View.VISIBLE, marks.findViewById(R.id.iv_private).getVisibility());
        assertEquals(View.GONE, marks.findViewById(R.id.iv_open).getVisibility());
        assertEquals(View.GONE, marks.findViewById(R.id.iv_friend).getVisibility());
    }

    @Test
    public void reportOpensTheReasonsOfTheVideo() throws Exception {
        openShareDialog();
        tap("举报");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the id of the video on screen.
        assertEquals("20003", next.getStringExtra("videoId"));
    }
}
