/*
 * Drives the personal page, the player it opens, the video comment pager and the profile edit
 * screens against the fake backend, logged in as user 10001. carolsShanpaiTab opens user 10003's
 * page and waits for its NormalVideoListFragment. playTheOnlyVideo then checks that a tab lists
 * just the given video, taps it, builds the VideoDetailTwoActivity it started and returns the
 * player's only page. videoCommentsOf20003 opens the comment pager for video 20003 and waits for a
 * given count. layOut gives views an exact 720×1280 size so rows and pages exist to click.
 * Assertions read views as well as the store's users, videos and videoComments.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.ui.fragment.HuaVideoFragment;
import com.bf.shanmi.mvp.ui.fragment.LockFragment;
import com.bf.shanmi.mvp.ui.fragment.NormalVideoListFragment;
import com.bf.shanmi.view.VideoCommentDialogActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import tv.danmaku.ijk.media.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Another user's personal page shows his name and counts, builds its tab, and 关注 follows him. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anotherUsersPageShowsHimAndFollows() throws Exception {
        SeedLogin.alice(backend);
        // INTENT_LINK_ID names whose page this is; 10003 is not the logged-in user, so this is
        // another user's page.
        PersonalPageActivity activity = Robolectric.buildActivity(PersonalPageActivity.class,
                new Intent().putExtra(PersonalPageActivity.INTENT_LINK_ID, "10003")).setup().get();
        BackendRule.await(() -> "Carol".contentEquals(((TextView) activity.findViewById(R.id.nick_tv)).getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.follow_num_tv)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.fans_tv)).getText().toString());
        // Another user's page builds one tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter().getCount());

        Thread.sleep(350);
        // After a real 350 ms pause, idling clears queued main-thread work before the follow tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.follow_tv).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.followed_iv).getVisibility() == View.VISIBLE);
        // The follow is stored as 10003 in the following set of user 10001.
        assertTrue(backend.server().store().user("10001").following.contains("10003"));
    }

    /** With his videos listed (scrolling allowed), a flat, quick right swipe closes the page. */
    @Test
    public void aFlatRightSwipeClosesThePage() throws Exception {
        PersonalPageActivity activity = carolsShanpaiTab();
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream().filter(NormalVideoListFragment.class::isInstance).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        // The list holds one row before the swipe, so scrolling is enabled.
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        long t = SystemClock.uptimeMillis();
        // All three events share one down time: down at x 200, then moves to 320 and 440 on the
        // same y within 40 ms, a flat 240-pixel move to the right.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 800, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 320, 800, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 440, 800, 0));
        // The page finishes while the touch is being dispatched, so no idle is needed before the
        // check.
        assertTrue(activity.isFinishing());
    }

    /** The 闪拍 tab lists the user's videos; a tap opens the player on that video. */
    @Test
    public void shanpaiTabListsHisVideoAndPlaysIt() throws Exception {
        playTheOnlyVideo(carolsShanpaiTab(), NormalVideoListFragment.class, "20003", "Guitar on the roof");
    }

    /** Playing his video in that player counts one play once its first frame shows: the store and the page both say 1. */
    @Test
    public void playingHisVideoCountsAView() throws Exception {
        View page = playTheOnlyVideo(carolsShanpaiTab(), NormalVideoListFragment.class, "20003", "Guitar on the roof");
        // The player activity's fragment 0 is the HuaVideoFragment behind this page.
        HuaVideoFragment player = (HuaVideoFragment) ((VideoDetailTwoActivity) page.getContext()).getSupportFragmentManager().getFragments().get(0);
        // onInfo is called with the fragment's own player object, read with ReflectionHelpers, and
        // the rendering-start code, just as the player reports a first frame.
        player.onInfo(ReflectionHelpers.getField(player, "mTXVodPlayer"), IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        BackendRule.await(() -> "1".contentEquals(((TextView) page.findViewById(R.id.play_count_tv)).getText()));
        // One reported first frame adds exactly one play to the stored video.
        assertEquals(1, backend.server().store().videos.get("20003").playCount);
    }

    /** Once the video comment covers are in, a tap on 点赞 (Alice unlikes it) shows the new like count on the page. */
    @Test
    public void unlikingHisVideoShowsTheNewLikeCount() throws Exception {
        View page = playTheOnlyVideo(carolsShanpaiTab(), NormalVideoListFragment.class, "20003", "Guitar on the roof");
        // Two children in video_comment_ll mean both comment covers are in, and the like tap waits
        // for that.
        BackendRule.await(() -> ((ViewGroup) page.findViewById(R.id.video_comment_ll)).getChildCount() == 2);
        page.findViewById(R.id.like_ll).performClick();
        // The likes set of 20003 loses 10001, so the seeded data had user 10001 liking it.
        BackendRule.await(() -> !backend.server().store().videos.get("20003").likes.contains("10001"));
        // The page is laid out again so shownTexts sees heights; a single like_tv with a size
        // reads 1.
        layOut(page);
        assertEquals(Arrays.asList("1"), shownTexts(page, R.id.like_tv));
    }

    /** The words of the views with this id that have a size on the page. */
    private static List<String> shownTexts(View v, int id) {
        List<String> texts = new ArrayList<>();
        // Views are walked depth first, and a view with height 0, such as one not laid out, is
        // skipped.
        if (v.getId() == id && v.getHeight() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(shownTexts(((ViewGroup) v).getChildAt(i), id));
        }
        return texts;
    }

    /** The player's row shows his video's two video comments; a tap lists them, and deleting one's own removes it. */
    @Test
    public void videoCommentRowOpensTheListAndDeletesOnesOwn() throws Exception {
        PersonalPageActivity activity = carolsShanpaiTab();
        ViewGroup covers = playTheOnlyVideo(activity, NormalVideoListFragment.class, "20003", "Guitar on the roof").findViewById(R.id.video_comment_ll);
        BackendRule.await(() -> covers.getChildCount() == 2);
        // The child at index 0 is tapped, and the results show it is user 10001's own comment.
        covers.getChildAt(0).performClick(); // the newer: Alice's own
        VideoCommentDialogActivity comments = Robolectric.buildActivity(VideoCommentDialogActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = comments.findViewById(R.id.mViewPager);
        // The pager is built once both comments are in, and it is laid out so the page tagged 0
        // exists.
        BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        layOut(pager);
        // findViewWithTag(0) finds the page tagged 0; its delete icon asks for confirmation, which
        // the dialog's positive button gives.
        pager.findViewWithTag(0).findViewById(R.id.item_del_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick();
        BackendRule.await(() -> pager.getAdapter().getCount() == 1);
        assertEquals("Bob", ((TextView) pager.findViewWithTag(0).findViewById(R.id.nick_tv)).getText().toString());
        // Only comment 31001 stays in the store, and it is the one left on the pager.
        assertEquals(Arrays.asList("31001"), new ArrayList<>(backend.server().store().videoComments.keySet()));
    }

    /** A tap on the playing video comment pauses it, and its play icon shows. */
    @Test
    public void tappingAVideoCommentPausesIt() throws Exception {
        SeedLogin.alice(backend);
        ViewPager pager = videoCommentsOf20003(2);
        View page = pager.findViewWithTag(0);
        // A tap on mCardView while the comment plays pauses it.
        page.findViewById(R.id.mCardView).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_play_iv).getVisibility());
    }

    /** After one's own video comment is deleted, the next one takes its place and a tap pauses that one. */
    @Test
    public void theVideoCommentAfterADeletedOnePausesOnATap() throws Exception {
        SeedLogin.alice(backend);
        // A third comment on 20003 by its owner, 10003, makes the pager open with three.
        Store.VideoComment carols = new Store.VideoComment();
        carols.id = "31003";
        carols.videoId = "20003";
        carols.userId = "10003";
        carols.cover = "http://127.0.0.1/v/31003.jpg";
        carols.playUrl = "http://127.0.0.1/v/31003.mp4";
        carols.createTime = 1700000500000L;
        backend.server().store().videoComments.put(carols.id, carols);
        ViewPager pager = videoCommentsOf20003(3);
        pager.findViewWithTag(0).findViewById(R.id.item_del_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_bt).performClick();
        // The deleted page is followed by the one reading "Bob", which now takes tag 0, so the tap
        // below acts on it.
        BackendRule.await(() -> pager.getAdapter().getCount() == 2);
        View page = pager.findViewWithTag(0);
        assertEquals("Bob", ((TextView) page.findViewById(R.id.nick_tv)).getText().toString());
        page.findViewById(R.id.mCardView).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_play_iv).getVisibility());
    }

    /** With 8 video comments, settling twice on the 5th before page 2 is in loads page 2 once: 8 pages, none twice. */
    @Test
    public void settlingTwiceNearTheEndLoadsTheNextPageOnce() throws Exception {
        SeedLogin.alice(backend);
        // Comments 31003 to 31008 are added, six in all, and each createTime differs by i so no
        // two times are equal.
        for (int i = 3; i <= 8; i++) {
            Store.VideoComment c = new Store.VideoComment();
            c.id = "3100" + i;
            c.videoId = "20003";
            c.userId = "10003";
            c.playUrl = "http://127.0.0.1/v/" + c.id + ".mp4";
            c.createTime = 1700000000000L + i;
            backend.server().store().videoComments.put(c.id, c);
        }
        // The first load brings 6 comments, which the pager waits for.
        ViewPager pager = videoCommentsOf20003(6);
        // This moves to index 4, the fifth page, with no animation.
        pager.setCurrentItem(4, false);
        // The pager's page-change listener is read by reflection and sent two idle states in a
        // row, as two settles would send them before the next page arrives.
        ViewPager.OnPageChangeListener listener = ReflectionHelpers.getField(pager, "mOnPageChangeListener");
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        BackendRule.await(() -> pager.getAdapter().getCount() >= 8);
        // A real 500 ms pause and an idle give a second load time to land, so the count must still
        // be exactly 8.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, pager.getAdapter().getCount());
    }

    /** The video comments of Carol's video 20003, opened on the newest, laid out once all count of them are in. */
    private ViewPager videoCommentsOf20003(int count) throws Exception {
        VideoCommentDialogActivity comments = Robolectric.buildActivity(VideoCommentDialogActivity.class,
                new Intent().putExtra("videoId", "20003")).setup().get();
        ViewPager pager = comments.findViewById(R.id.mViewPager);
        // The pager's adapter is set only after the load, so the wait checks for null first.
        BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        layOut(pager);
        // Idling after layout runs the pager's queued work, such as starting the current page.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private PersonalPageActivity carolsShanpaiTab() throws Exception {
        SeedLogin.alice(backend);
        PersonalPageActivity activity = Robolectric.buildActivity(PersonalPageActivity.class,
                new Intent().putExtra(PersonalPageActivity.INTENT_LINK_ID, "10003")).setup().get();
        // The video tab fragment is added only after the page has loaded the user.
        BackendRule.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NormalVideoListFragment));
        return activity;
    }

    /** One's own page: the 探索 tab lists the videos one unlocked; a tap plays it, and its hide button hides the page's extras. */
    @Test
    public void ownLockTabListsUnlockedVideoAndPlaysIt() throws Exception {
        SeedLogin.alice(backend);
        // Video 20002 is marked paid and unlocked by 10001, so the own page's LockFragment has
        // that one video to list.
        backend.server().store().lockedVideos.add("20002");
        backend.server().store().unlockedVideos.put("10001", new LinkedHashSet<>(Arrays.asList("20002")));
        PersonalPageActivity activity = Robolectric.buildActivity(PersonalPageActivity.class,
                new Intent().putExtra(PersonalPageActivity.INTENT_LINK_ID, "10001")).setup().get();
        BackendRule.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LockFragment));
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View page = playTheOnlyVideo(activity, LockFragment.class, "20002", "Noodles at midnight");

        page.findViewById(R.id.ll_show_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hide button makes video_comment_ll GONE on the player's page.
        assertEquals(View.GONE, page.findViewById(R.id.video_comment_ll).getVisibility());
    }

    /** The tab lists one video, the given one; a tap opens the player, which shows and starts it. Answers the player's page. */
    private static View playTheOnlyVideo(PersonalPageActivity activity, Class<? extends Fragment> tabType, String videoId, String title) throws Exception {
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream().filter(tabType::isInstance).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        // Exactly one row must be in before the tap.
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(videoId, ((BaseVideoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId());

        layOut(list);
        // Tapping the laid-out row 0 starts VideoDetailTwoActivity, which Robolectric only
        // records, so the test builds it from that intent.
        list.getChildAt(0).performClick();
        VideoDetailTwoActivity player = Robolectric.buildActivity(VideoDetailTwoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = player.findViewById(R.id.vertical_view_pager);
        // The player holds just the tapped video.
        assertEquals(1, pager.getAdapter().getCount());
        layOut(pager);
        View page = pager.getChildAt(0);
        assertEquals(title, ((TextView) page.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.item_play_iv).getVisibility()); // started
        // A real 500 ms pause and an idle let the player's queued work run before the page is
        // returned.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** My edit page (编辑资料) offers 邀请码 until an inviter's code is bound, and binding one is kept. */
    @Test
    public void ownEditPageBindsTheInvitersCode() throws Exception {
        SeedLogin.alice(backend);
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        // 点击设置 shows while no inviter code is bound.
        BackendRule.await(() -> "点击设置".contentEquals(((TextView) edit.findViewById(R.id.invite_code_tv)).getText()));
        edit.findViewById(R.id.invite_cl).performClick();
        EditInviteActivity invite = Robolectric.buildActivity(EditInviteActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((TextView) invite.findViewById(R.id.invite_et)).setText("BOB0002");
        ((com.next.easytitlebar.view.EasyTitleBar) invite.findViewById(R.id.title)).getRightLayout(0).performClick();
        BackendRule.await(invite::isFinishing);
        // The code is stored on user 10001 as inviterInviteCode.
        assertEquals("BOB0002", backend.server().store().user("10001").inviterInviteCode);
    }

    /** On my edit page a nick saved in 昵称, then a gender picked, keeps the new nick. */
    @Test
    public void aGenderPickedAfterANewNickKeepsTheNick() throws Exception {
        SeedLogin.alice(backend);
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        BackendRule.await(() -> "Alice".contentEquals(((TextView) edit.findViewById(R.id.nick_tv)).getText()));
        edit.findViewById(R.id.nick_cl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is kept so receiveResult can match it to the nick screen's result.
        Intent toNick = shadowOf(edit).getNextStartedActivity();
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, toNick).setup().get();
        ((TextView) nick.findViewById(R.id.nick_et)).setText("Alicia");
        ((com.next.easytitlebar.view.EasyTitleBar) nick.findViewById(R.id.titleBar)).getRightLayout(0).performClick();
        BackendRule.await(nick::isFinishing);
        // Robolectric does not pass results between activities built apart, so the nick screen's
        // result is handed back to the edit page by hand.
        shadowOf(edit).receiveResult(toNick, android.app.Activity.RESULT_OK, shadowOf(nick).getResultIntent());

        edit.findViewById(R.id.sex_cl).performClick(); // the picker opens on 男
        // Confirming the picker with its default stores sex as 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        BackendRule.await(() -> "0".equals(backend.server().store().user("10001").sex));
        // The nickname is still Alicia, so saving the sex did not write the old nick back.
        assertEquals("Alicia", backend.server().store().user("10001").nickname);
    }

    private static void layOut(View view) {
        // EXACTLY specs fix the size at 720×1280 whatever the layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
