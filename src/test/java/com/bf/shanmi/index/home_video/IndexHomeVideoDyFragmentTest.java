/*
 * Drives the home feed's video page in Robolectric against the in-process backend of BackendRule,
 * then checks both the screen and the server's store. feedPage builds IndexActivity and polls
 * until the feed and its nested video page exist, using the fragment search helpers of
 * IndexHomeVideoFragmentTest. feedWithARedPacket must put its packet into the store before the
 * activity is built, since the page's data is fetched only as the feed opens. Each test acts
 * through views, touch events or the player object, and then awaits the store collections or
 * fields it expects to change.
 */
package com.bf.shanmi.index.home_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.rtmp.TXLiveConstants;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;
import com.tencent.rtmp.TXVodPlayer;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.Store;

/** A tap on the page pauses its video; like and unlike the video on screen in the feed; grab its red packet while watching, or by commenting once it is watched. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeVideoDyFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void likeButtonUnlikesALikedVideoAndLikesItAgain() throws Exception {
        SeedLogin.alice(backend);
        IndexHomeVideoDyFragment video = feedPage();
        // The set is the live one inside the store, read once, so later awaits see the server's
        // updates; alice (10001) already likes video 20003, so the first click unlikes.
        Set<String> likes = backend.server().store().videos.get("20003").likes;

        video.getView().findViewById(R.id.ivUserLike).performClick();
        BackendRule.await(() -> !likes.contains("10001"));

        video.getView().findViewById(R.id.ivUserLike).performClick();
        BackendRule.await(() -> likes.contains("10001"));
        // The store also records the like as an action under the key user:action:video.
        BackendRule.await(() -> backend.server().store().videoActions.containsKey("10001:praise:20003"));
        // A set can't hold alice twice, so the two entries are her restored like and one other
        // that the seed already held.
        assertEquals(2, likes.size());
    }

    @Test
    public void aTapOnThePagePausesItsVideo() throws Exception {
        SeedLogin.alice(backend);
        View page = feedPage().getView();
        TXPlayerVideoView player = page.findViewById(R.id.main_super_player_view);
        // Waits until the player reports that it is playing before the looper clock is moved on.
        BackendRule.await(player::isPlayerStates);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS); // played past the loading it shows at 0 s
        assertEquals(View.GONE, player.findViewById(R.id.avLoadingIndicatorView).getVisibility());

        // a tap in the lower half of the page, below the controls column
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a single tap; the up event carries that
        // later time.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() * 3 / 4f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() * 3 / 4f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS); // past the double-tap wait

        // After the tap the player no longer reports that it is playing.
        assertFalse(player.isPlayerStates());
    }

    @Test
    public void watchingAVideoWithARedPacketGrabsOneShare() throws Exception {
        Store store = backend.server().store();
        double before = store.user("10001").giftBalance;
        IndexHomeVideoDyFragment video = feedWithARedPacket();
        Store.VideoRedPacket packet = store.videoRedPackets.get("20003");

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS); // the player reports 2 to 3 s played

        // The page's video bean is a private field with no accessor, so it is read by reflection.
        Field bean = IndexHomeVideoDyFragment.class.getDeclaredField("baseVideoBean");
        bean.setAccessible(true);
        // getIsReceived() turns to 1 once the server has granted this share.
        BackendRule.await(() -> ((com.bf.shanmi.mvp.model.entity.BaseVideoBean) bean.get(video)).getIsReceived() == 1);
        // 10 sunshine in 2 shares gives 5 a share, added to alice's gift balance; the delta
        // absorbs double rounding.
        assertEquals(before + 5, store.user("10001").giftBalance, 0.001);
        // One of the two shares is taken, so the packet's count drops from 2 to 1.
        assertEquals(1, packet.count);
    }

    @Test
    public void aVideoWithARedPacketShowsItAndACommentAfterTheEndClaimsOneShare() throws Exception {
        Store store = backend.server().store();
        double before = store.user("10001").giftBalance;
        View page = feedWithARedPacket().getView();
        Store.VideoRedPacket packet = store.videoRedPackets.get("20003");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvUserComment).getVisibility()); // the red-packet ring takes the count's place

        // No real stream ends under Robolectric, so the private mVodPlayer inside the player view
        // is reached by reflection and told directly that playback ended.
        Field f = page.findViewById(R.id.main_super_player_view).getClass().getDeclaredField("mVodPlayer");
        f.setAccessible(true);
        ((TXVodPlayer) f.get(page.findViewById(R.id.main_super_player_view))).onNotifyEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        // Real wall-clock time has to pass before the comment tap; idling the looper does not move
        // that clock.
        Thread.sleep(350);
        // Opens the comment dialog, then its editor, types the text and sends it; each step looks
        // up the newest dialog again.
        page.findViewById(R.id.ivUserComment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommendEditor).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etTalk)).setText("Nice one");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTalk).performClick();

        BackendRule.await(() -> page.findViewById(R.id.tvUserComment).getVisibility() == View.VISIBLE); // claimed: the count is back
        assertEquals(before + 5, store.user("10001").giftBalance, 0.001);
        // Alice's id in the packet's received set shows the server counted the claim against her.
        assertTrue(packet.received.contains("10001"));
    }

    /** Alice opens the home feed; its video 20003 carries a red packet, 10 sunshine in 2 shares, as its owner put it. */
    private IndexHomeVideoDyFragment feedWithARedPacket() throws Exception {
        SeedLogin.alice(backend);
        // Two shares of 10 sunshine; the tests above expect 5 a claim.
        Store.VideoRedPacket packet = new Store.VideoRedPacket();
        packet.sun = 10;
        packet.count = 2;
        backend.server().store().videoRedPackets.put("20003", packet);
        return feedPage();
    }

    /** The home feed's video page, once the home has opened it. */
    private static IndexHomeVideoDyFragment feedPage() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the feed's
        // loading.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The feed fragment and its child video page appear only after the asynchronous load, so
        // both are polled for.
        BackendRule.await(() -> IndexHomeVideoFragmentTest.feed(activity) != null
                && IndexHomeVideoFragmentTest.find(IndexHomeVideoFragmentTest.feed(activity).getChildFragmentManager(), IndexHomeVideoDyFragment.class) != null);
        return IndexHomeVideoFragmentTest.find(IndexHomeVideoFragmentTest.feed(activity).getChildFragmentManager(), IndexHomeVideoDyFragment.class);
    }
}
