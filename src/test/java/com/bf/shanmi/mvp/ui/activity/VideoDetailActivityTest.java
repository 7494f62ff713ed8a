/*
 * Opens the full-screen video player from a plain host activity and drives payments against the
 * test backend. Unlocking a paid video is checked with a short balance and then an adequate one.
 * Putting a red packet on one's own video is checked when paid with sunshine and when paid with a
 * coupon. feed() fetches beans the way list screens get them, and goVideoDetail hands them to the
 * player, which open() builds from the intent the host started. Views and dialogs are found by
 * searching for visible ones, since the pager holds several pages with the same ids. The player's
 * controller is kept in a field so the @After hook can destroy it.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.ui.dialog.IndexShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Store;

/** A paid video (20003 by Carol, 30 sunshine) opened full screen from a list: unlock it with sunshine. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<VideoDetailActivity> detail;

    /** The full-screen player as the list screen opens it. */
    private VideoDetailActivity open(Activity host) {
        // goVideoDetail only queues an intent on the host, so the player is built here from that
        // queued intent.
        detail = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return detail.get();
    }

    /** A player left open would take the next test's video list (a sticky event goes to every subscriber). */
    @After
    public void closePlayer() {
        if (detail != null) detail.destroy();
    }

    /** The feed page as the list screens receive it. */
    private List<BaseVideoBean> feed() throws Exception {
        // POSTs the first page of ten recommended videos as JSON and returns the data.list array
        // as beans.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().url() + "/api/v1/video/getVideoRecommend").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"page\":1,\"limit\":10}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        return new Gson().fromJson(answer.getAsJsonObject("data").get("list"), new TypeToken<List<BaseVideoBean>>() { }.getType());
    }

    /** The lock shown on a page of the pager (the other pages keep theirs hidden). */
    private static View shownLock(View v) {
        return shownView(v, R.id.item_lock_iv);
    }

    /**
     * Depth-first search for the first visible view with the given id. For the share button the
     * match also needs a click listener, so only a page whose button has been wired counts.
     */
    private static View shownView(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE && (id != R.id.share_ll || v.hasOnClickListeners())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first dialog that is still showing and whose message contains the text, or null.
     */
    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_show_text);
            if (d.isShowing() && t != null && t.getText().toString().contains(text)) return d;
        }
        return null;
    }

    /** Taps the lock of the paid video on screen and confirms the sunshine price. */
    private static void unlock(VideoDetailActivity activity) throws Exception {
        // The lock appears only after the page for the paid video is bound, so the test polls
        // before clicking it.
        BackendRule.await(() -> shownLock(activity.getWindow().getDecorView()) != null);
        shownLock(activity.getWindow().getDecorView()).performClick();
        // The price dialog names the 30 set as Carol's lock fee.
        BackendRule.await(() -> shown("探索TA的作品需要消耗30") != null);
        Dialog price = shown("探索TA的作品需要消耗30");
        price.findViewById(R.id.dialog_positive_bt).performClick();
        // The price dialog is dismissed so that later searches by text don't find it again while
        // it is still showing.
        price.dismiss();
    }

    @Test
    public void sunshineUnlocksThePaidVideoAndAShortBalanceAsksToRecharge() throws Exception {
        Store store = backend.server().store();
        SeedLogin.alice(backend);
        // Locking 20003 and setting Carol's fee to 30 makes it the paid video in the feed.
        store.lockedVideos.add("20003");
        store.user("10003").settings.put("lockVideoFee", "30");
        List<BaseVideoBean> list = feed();
        // A locked video reaches the list with an empty play URL.
        assertEquals("", list.get(0).getPlayUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument and the trailing empty string and zero are passed as the list screens
        // pass them.
        VideoUtil.goVideoDetail(2, host, list, 1, 0, "", 0); // page 1, position 0
        VideoDetailActivity activity = open(host);

        // A recharge balance of 10 and a gift balance of 0 are below the 30 needed, so the unlock
        // must fail.
        store.user("10001").rechargeBalance = 10;
        store.user("10001").giftBalance = 0;
        unlock(activity);
        BackendRule.await(() -> shown("您的阳光值余额不足，请充值。") != null);
        shown("您的阳光值余额不足，请充值。").dismiss();
        // A failed unlock records nothing in the store.
        assertTrue(store.unlockedVideos.isEmpty());

        // With 500 the same video is unlocked again through the lock and the price dialog.
        store.user("10001").rechargeBalance = 500;
        unlock(activity);
        BackendRule.await(() -> store.unlockedVideos.getOrDefault("10001", Collections.emptySet()).contains("20003"));
        BackendRule.await(() -> "1".equals(list.get(0).getUnlockNum())); // the page counts the new unlock
        // 500 minus the fee of 30 leaves 470 on Alice's recharge balance.
        assertEquals(470.0, store.user("10001").rechargeBalance, 0.001);
        // The fee is credited to Carol, the uploader, as 30 on her gift balance.
        assertEquals(30.0, store.user("10003").giftBalance, 0.001);
    }

    private static void pause() throws InterruptedException {
        // Advances the looper clock as well as the wall clock, since the tap throttle reads the
        // wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
    }

    /** Opens my video full screen and its red-packet dialog (share, 红包热门) and taps the dialog's send button. */
    private void sendRedPacket(String id, String userId, String title) throws Exception {
        // The bean is built from JSON with only the fields the player needs, marked as checked,
        // unlocked and not topped.
        List<BaseVideoBean> mine = new ArrayList<>(Collections.singletonList(new Gson().fromJson("{\"id\":\"" + id + "\",\"userId\":\"" + userId + "\","
                + "\"title\":\"" + title + "\",\"checkStatus\":\"1\",\"releaseStatus\":\"0\",\"lockStatus\":\"0\",\"isTop\":\"0\","
                + "\"fileType\":\"video\",\"commentNum\":\"0\",\"watchCount\":\"0\",\"praiseNum\":\"0\"}", BaseVideoBean.class)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUtil.goVideoDetail(2, host, mine, 1, 0, "", 0);
        VideoDetailActivity activity = open(host);
        // The share button must be shown and wired before it is tapped.
        BackendRule.await(() -> shownView(activity.getWindow().getDecorView(), R.id.share_ll) != null);
        // Pausing before the tap keeps it from falling inside the throttle window of an earlier
        // tap.
        pause();
        shownView(activity.getWindow().getDecorView(), R.id.share_ll).performClick();
        IndexShareDialog share = null;
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is the last IndexShareDialog among the shown dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof IndexShareDialog) share = (IndexShareDialog) d;
        RecyclerView bottom = share.findViewById(R.id.recycler_view_bottom);
        pause();
        for (int i = 0; i < bottom.getAdapter().getItemCount(); i++) {
            // The share sheet isn't laid out, so each option is bound into a fresh holder of view
            // type 0 and clicked by its label.
            RecyclerView.ViewHolder h = bottom.getAdapter().createViewHolder(bottom, 0);
            bottom.getAdapter().bindViewHolder(h, i);
            if ("红包热门".contentEquals(((TextView) h.itemView.findViewById(R.id.tv_share_name)).getText())) h.itemView.performClick();
        }
        share.dismiss(); // a tap outside
        // The red-packet dialog is the latest one, and its confirm button must be shown before it
        // is clicked.
        BackendRule.await(() -> shownView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void sunshinePutsARedPacketOnMyVideo() throws Exception {
        Store store = backend.server().store();
        SeedLogin.alice(backend);
        sendRedPacket("20001", "10001", "Morning tide"); // 10 sunshine, the first amount
        // The first amount offered is 10, so the confirmation asks about spending 10 sunshine.
        BackendRule.await(() -> shown("您确定花费10阳光") != null);
        shown("您确定花费10阳光").findViewById(R.id.dialog_positive_bt).performClick();

        BackendRule.await(() -> store.videoRedPackets.containsKey("20001"));
        assertEquals(10, store.videoRedPackets.get("20001").sun, 0.001);
        // The red packet stored on the video holds 10 sunshine split into a count of 2.
        assertEquals(2, store.videoRedPackets.get("20001").count);
        // The 10 is taken from Alice's recharge balance, leaving 490.
        assertEquals(490.0, store.user("10001").rechargeBalance, 0.001);
    }

    /** Bob pays the red packet on his video with his red-packet coupon, which the dialog offers first. */
    @Test
    public void aRedPacketCouponPaysTheRedPacketOnMyVideo() throws Exception {
        Store store = backend.server().store();
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        // The balance is read before sending, so the test can show the coupon, not sunshine, paid
        // for the packet.
        double balance = store.user("10002").rechargeBalance;
        sendRedPacket("20002", "10002", "Noodles at midnight");
        // With a coupon available, the confirmation names the coupon in its text.
        BackendRule.await(() -> shown("您确定花费红包券-10阳光") != null);
        shown("您确定花费红包券-10阳光").findViewById(R.id.dialog_positive_bt).performClick();

        BackendRule.await(() -> store.videoRedPackets.containsKey("20002"));
        assertEquals(10, store.videoRedPackets.get("20002").sun, 0.001);
        // Coupon 9103 is used up, its count dropping to zero.
        assertEquals(0, store.giftCoupons.stream().filter(c -> c.get("id").getAsString().equals("9103")).findFirst().get().get("count").getAsInt());
        assertEquals(balance, store.user("10002").rechargeBalance, 0.001);
    }
}
