package com.bf.shanmi.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.live.entity.LiveInfoTalkEntity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;

import io.rong.imlib.RongIMClient;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Send a gift in a live room (short balance → recharge); moderate a room as admin; report a room. */
@RunWith(RobolectricTestRunner.class)
public class SuperLivePullActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The room's heart and gift animations never end on the test's still clock: they finish at once. */
    @Before
    public void animationsEndAtOnce() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** Logs alice in, taps the free room 60002 (host 10003) on the square and opens the room the square starts. */
    private SuperLivePullActivity enterFreeRoom() throws Exception {
        SeedLogin.alice(backend);
        return enterRoom(2, 1);
    }

    /** Opens the square, waits for its rooms, taps the free room at position and opens the room the square starts. */
    static SuperLivePullActivity enterRoom(int rooms, int position) throws Exception {
        SuperLivePullActivity room = Robolectric.buildActivity(SuperLivePullActivity.class, roomIntent(rooms, position)).setup().get();
        BackendRule.await(() -> field(room, "liveInfoWalletEntity") != null && field(room, "liveInfoGiftEntity") != null);
        return room;
    }

    /** The intent the square starts when the free room at position is tapped. */
    static Intent roomIntent(int rooms, int position) throws Exception {
        SuperLiveSquareListActivity square = Robolectric.buildActivity(SuperLiveSquareListActivity.class).setup().get();
        BackendRule.await(() -> {
            RecyclerView list = allTabList(square);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rooms;
        });
        RecyclerView list = allTabList(square);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutRoot).performClick();
        BackendRule.await(() -> shadowOf(square).peekNextStartedActivity() != null);
        return shadowOf(square).getNextStartedActivity();
    }

    private static RecyclerView allTabList(SuperLiveSquareListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (f instanceof SuperLiveSquareListFragment && v != null) return v.findViewById(R.id.recyclerView);
        }
        return null;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    static <V extends View> V laidOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The row at position of the list in the shown dialog that has the view marker. */
    static View row(int marker, int position) {
        RecyclerView list = laidOut(dialogWith(marker).findViewById(R.id.recyclerView));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the gift list, picks the first gift (Rose, 1 sun; the dialog preselects the count 188) and taps send. */
    private void sendFirstGift(SuperLivePullActivity room) throws Exception {
        room.findViewById(R.id.ivLiveGift).performClick();
        Dialog gifts = dialogWith(R.id.tvSelectedSend);
        // the pager builds its pages only on a window; its adapter hands the first page on
        ViewPager pager = gifts.findViewById(R.id.viewpager);
        GridView grid = ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutRoot).performClick();
        gifts.findViewById(R.id.tvSelectedSend).performClick();
    }

    /** A room that ends before the host's end message shows how long it has run, from the room's start time. */
    @Test
    public void endedRoomShowsHowLongItRan() throws Exception {
        SuperLivePullActivity room = enterFreeRoom();
        ((android.os.Handler) field(room, "handler")).sendEmptyMessage(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layoutDestroy).getVisibility());
        assertTrue(((TextView) room.findViewById(R.id.tvDestroyTime)).getText().toString().matches("0:\\d+:\\d+"));
    }

    /** A tap on the gift button before the room's gift list and balance have come waits for them. */
    @Test
    public void giftTapBeforeTheListHasComeWaits() throws Exception {
        SeedLogin.alice(backend);
        Intent intent = roomIntent(2, 1);
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) { // takes requests, never answers
            RetrofitUrlManager.getInstance().putDomain("swagger", "http://127.0.0.1:" + silent.getLocalPort());
            SuperLivePullActivity room = Robolectric.buildActivity(SuperLivePullActivity.class, intent).setup().get();
            room.findViewById(R.id.ivLiveGift).performClick();
            assertNull(dialogWith(R.id.tvSelectedSend));
        }
    }

    @Test
    public void giftMovesSunToTheHost() throws Exception {
        SuperLivePullActivity room = enterFreeRoom();
        sendFirstGift(room);

        Store store = backend.server().store();
        BackendRule.await(() -> store.lives.get(1).gifts.size() == 1);
        assertEquals(500 - 188, store.user("10001").rechargeBalance, 0);
        assertEquals(188, store.user("10003").rechargeBalance, 0);
    }

    /** The room's chat opens with the room's notice. */
    @Test
    public void chatOpensWithTheRoomNotice() throws Exception {
        RongIMClient.connect(SeedLogin.alice(backend).getMessageToken(), null); // the app signs in to chat at start
        assertEquals("Songs on the roof every night, requests welcome", firstChatLine(enterFreeRoom()));
        RongIMClient.getInstance().disconnect();
    }

    /** The first line the room's chat shows, once the notice has come. */
    @SuppressWarnings("unchecked")
    static String firstChatLine(SuperLivePullActivity room) throws Exception {
        List<LiveInfoTalkEntity> lines = (List<LiveInfoTalkEntity>) field(room, "liveTalkList");
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the passing "加入了直播间" line leaves after 1.5 s
            return !lines.isEmpty() && lines.get(0).getType() == -1;
        });
        RecyclerView chat = room.findViewById(R.id.rvLiveList);
        TextView first = laidOut(chat).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.richText);
        return first.getText().toString();
    }

    @Test
    public void adminWarnsTheHostAndMutesAViewer() throws Exception {
        Store store = backend.server().store();
        store.lives.get(1).admins.add("10001");
        store.lives.get(1).viewers.add("10002");
        SuperLivePullActivity room = enterFreeRoom();

        room.findViewById(R.id.ivLiveOther).performClick();
        row(R.id.vView, 2).findViewById(R.id.imageView).performClick(); // "管理员操作"
        dialogWith(R.id.tvWarning).findViewById(R.id.tvWarning).performClick();
        Dialog warn = dialogWith(R.id.etContent);
        ((EditText) warn.findViewById(R.id.etContent)).setText("请文明直播");
        warn.findViewById(R.id.tvConfirm).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        BackendRule.await(() -> store.lives.get(1).warnings.size() == 1);
        assertEquals("请文明直播", store.lives.get(1).warnings.get(0).get("message").getAsString());

        room.findViewById(R.id.tvLiveWatchNum).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BackendRule.await(() -> {
            RecyclerView list = dialogWith(R.id.smartRefreshLayout).findViewById(R.id.recyclerView);
            return list.getAdapter().getItemCount() == 2;
        });
        row(R.id.smartRefreshLayout, 0).findViewById(R.id.ivHead).performClick(); // bob
        BackendRule.await(() -> dialogWith(R.id.ivMute).findViewById(R.id.ivMute).getVisibility() == View.VISIBLE);
        dialogWith(R.id.ivMute).findViewById(R.id.ivMute).performClick();
        BackendRule.await(() -> store.lives.get(1).gagged.contains("10002"));
    }

    @Test
    public void reportNeedsAReasonThenIsStored() throws Exception {
        SuperLivePullActivity room = enterFreeRoom();
        room.findViewById(R.id.ivLiveOther).performClick();
        row(R.id.vView, 1).findViewById(R.id.imageView).performClick(); // "举报"
        BackendRule.await(() -> dialogWith(R.id.tvSubmit) != null);
        row(R.id.tvSubmit, 2).findViewById(R.id.textView).performClick(); // "其他"
        Dialog report = dialogWith(R.id.tvSubmit);
        Thread.sleep(350); // the submit button drops a tap within 300 ms of the last (wall clock)
        report.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.etContent)).setText("直播内容违规");
        Thread.sleep(350);
        report.findViewById(R.id.tvSubmit).performClick();
        Store store = backend.server().store();
        BackendRule.await(() -> store.reports.size() == 1);
        assertEquals("60002", store.reports.get(0).get("liveId").getAsString());
        assertEquals("3", store.reports.get(0).get("reportTypeId").getAsString());
    }

    @Test
    public void shortBalanceOffersRecharge() throws Exception {
        backend.server().store().user("10001").rechargeBalance = 10;
        SuperLivePullActivity room = enterFreeRoom();
        sendFirstGift(room);

        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        assertEquals(RechargeDetailActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.server().store().lives.get(1).gifts.isEmpty());
    }
}
