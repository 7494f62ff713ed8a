package com.bf.shanmi.live.view;

import static com.bf.shanmi.live.view.SuperLivePullActivityTest.dialogWith;
import static com.bf.shanmi.live.view.SuperLivePullActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import com.bf.shanmi.live.message.CustomLiveJoinMessage;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Start and stop my own broadcast, the host's lists, live groups and co-host; book a live. */
@RunWith(RobolectricTestRunner.class)
public class SuperLivePushActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The room's heart animations never end on the test's still clock: they finish at once. */
    @Before
    public void animationsEndAtOnce() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** Opens the push screen as PersonalCenterFragment does for a user with no unfinished live, fills the form and starts. */
    private SuperLivePushActivity form(String title) throws Exception {
        SuperLivePushActivity push = create(title);
        push.findViewById(R.id.tvCreateStartLive).performClick();
        return push;
    }

    /** The push screen with a title and the category "Music" chosen. */
    private SuperLivePushActivity create(String title) throws Exception {
        return create(title, "0");
    }

    /** The same with hasLiveNum: how many of the host's lives were cut off unfinished. */
    private SuperLivePushActivity create(String title, String hasLiveNum) throws Exception {
        SeedLogin.alice(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperLivePushActivity.class)
                .putExtra("cover", "http://127.0.0.1/img/me.jpg").putExtra("hasLiveNum", hasLiveNum).putExtra("canSubscribe", 1);
        SuperLivePushActivity push = Robolectric.buildActivity(SuperLivePushActivity.class, intent).setup().get();
        ((EditText) push.findViewById(R.id.etCreateTitle)).setText(title);
        push.findViewById(R.id.tvCreateType).performClick();
        BackendRule.await(() -> dialogWith(R.id.tvDetermine) != null);
        row(R.id.tvDetermine, 1).findViewById(R.id.tvName).performClick(); // "Music"
        pause();
        return push;
    }

    /** The screen drops a tap within 300 ms of the last form change (CheckUtils.isFastClick reads the wall clock). */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350);
    }

    private Store.Live mine() {
        for (Store.Live l : backend.server().store().lives) if (l.userId.equals("10001")) return l;
        return null;
    }

    @Test
    public void startThenStopMyLive() throws Exception {
        SuperLivePushActivity push = form("My evening show");
        BackendRule.await(() -> mine() != null);
        Store.Live live = mine();
        assertEquals("My evening show", live.liveName);
        assertEquals("2", live.categoryId);

        pause();
        push.findViewById(R.id.ivLiveClose).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        BackendRule.await(() -> push.findViewById(R.id.layoutEnd).getVisibility() == View.VISIBLE);
        assertTrue(mine() == null);
    }

    /** A host with an unfinished live starts a new one and agrees at once, before the room is up, to carry its gifts over. */
    @Test
    public void startAndCarryOverAnUnfinishedLive() throws Exception {
        SuperLivePushActivity push = create("Second try", "1");
        push.findViewById(R.id.tvCreateStartLive).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        BackendRule.await(() -> mine() != null && push.findViewById(R.id.layoutLive).getVisibility() == View.VISIBLE);
        assertEquals("Second try", mine().liveName);
    }

    /** Two quick keys on a complete form leave the start button lit. */
    @Test
    public void quickTypingOnACompleteFormLightsTheStartButton() throws Exception {
        SuperLivePushActivity push = create("Quick");
        EditText title = push.findViewById(R.id.etCreateTitle);
        title.append("e");
        title.append("r");
        assertEquals(Color.parseColor("#FFFFFF"), ((TextView) push.findViewById(R.id.tvCreateStartLive)).getCurrentTextColor());
    }

    /** A room a host starts opens its viewers' chat with the platform's live notice. */
    @Test
    public void viewersOfAStartedRoomReadThePlatformNotice() throws Exception {
        form("Night talk");
        BackendRule.await(() -> mine() != null);
        RongIMClient.connect(SeedLogin.logIn(backend, "13800000002", "bob123456").getMessageToken(), null); // Bob comes to watch
        assertEquals("Welcome to the live room: be kind in the chat", SuperLivePullActivityTest.firstChatLine(SuperLivePullActivityTest.enterRoom(3, 2)));
        RongIMClient.getInstance().disconnect();
    }

    /** Book a live for tomorrow noon: the date wheel runs from the seed's earliest to latest booking day. */
    @Test
    public void bookALiveForTomorrowNoon() throws Exception {
        SuperLivePushActivity push = create("Tomorrow's show");
        ((EditText) push.findViewById(R.id.etCreateDescription)).setText("Songs at noon");
        BackendRule.await(() -> ((TextView) push.findViewById(R.id.tvCreateAnnotate)).length() > 0); // the booking rules arrived
        push.findViewById(R.id.tvCreateMethodReservation).performClick();
        push.findViewById(R.id.tvCreateMethodReservationDate).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        List<NumberPicker> date = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        turn(date.get(0), day.get(Calendar.YEAR));
        turn(date.get(1), day.get(Calendar.MONTH) + 1);
        turn(date.get(2), day.get(Calendar.DAY_OF_MONTH));
        submit();
        push.findViewById(R.id.tvCreateMethodReservationTime).performClick();
        List<NumberPicker> time = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        time.get(0).setValue(12);
        time.get(1).setValue(0);
        submit();
        pause();
        push.findViewById(R.id.tvCreateReservationLive).performClick();

        BackendRule.await(() -> mine() != null);
        assertEquals("1", mine().liveType);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 12:00:00",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mine().startTime)));
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** Turns a wheel as a finger would: the picker hears the change. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /** Taps the picker's "确定". */
    private static void submit() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The host's lists: a muted and a kicked-out viewer show; the kicked-out one is let back in. */
    @Test
    public void hostLetsAKickedOutViewerBackIn() throws Exception {
        SuperLivePushActivity push = form("Open mic");
        BackendRule.await(() -> push.findViewById(R.id.layoutCreate).getVisibility() == View.GONE); // on air
        mine().gagged.add("10002");
        mine().blocked.add("10003");
        pause();
        push.findViewById(R.id.ivLiveOther).performClick();
        pause();
        dialogWith(R.id.ivSetting).findViewById(R.id.ivSetting).performClick(); // 管理
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog lists = dialogWith(R.id.recyclerViewKickOut);
        BackendRule.await(() -> ((RecyclerView) lists.findViewById(R.id.recyclerViewMute)).getAdapter().getItemCount() == 1
                && ((RecyclerView) lists.findViewById(R.id.recyclerViewKickOut)).getAdapter().getItemCount() == 1);
        pause();
        lists.findViewById(R.id.tvKickOut).performClick(); // the "踢出" tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BackendRule.await(() -> ((RecyclerView) lists.findViewById(R.id.recyclerViewKickOut)).getAdapter().getItemCount() == 1);
        RecyclerView.Adapter kickedOut = ((RecyclerView) lists.findViewById(R.id.recyclerViewKickOut)).getAdapter();
        RecyclerView.ViewHolder carol = kickedOut.createViewHolder(lists.findViewById(R.id.recyclerViewKickOut), 0);
        kickedOut.bindViewHolder(carol, 0);
        pause();
        carol.itemView.findViewById(R.id.ivMuteOrKickOut).performClick();
        BackendRule.await(() -> mine().blocked.isEmpty());
        assertTrue(mine().gagged.contains("10002"));
    }

    /** Co-host: the host invites a viewer from the viewer list; the viewer accepts, the streams are mixed; the host ends it. */
    @Test
    public void coHostWithAViewer() throws Exception {
        RongIMClient.connect(SeedLogin.alice(backend).getMessageToken(), null); // the app signs in to chat at start
        SuperLivePushActivity push = form("Duet night");
        BackendRule.await(() -> push.findViewById(R.id.layoutCreate).getVisibility() == View.GONE); // on air
        Store.Live live = mine();
        live.viewers.add("10002");
        pause();
        push.findViewById(R.id.tvLiveWatchNum).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BackendRule.await(() -> ((RecyclerView) dialogWith(R.id.smartRefreshLayout).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(R.id.smartRefreshLayout, 0).findViewById(R.id.ivHead).performClick(); // Bob
        BackendRule.await(() -> dialogWith(R.id.ivLianmai) != null && "Bob".contentEquals(((TextView) dialogWith(R.id.ivLianmai).findViewById(R.id.tvName)).getText()));
        dialogWith(R.id.ivLianmai).findViewById(R.id.ivLianmai).performClick();
        BackendRule.await(() -> push.findViewById(R.id.layoutLiveSmall).getVisibility() == View.VISIBLE);
        JsonObject link = live.coHosts.get(0);
        assertEquals("10002", link.get("userId").getAsString());

        // Bob's app answers "102" in the room; his stream plays and the host mixes it in 3 s later
        CustomLiveJoinMessage accept = CustomLiveJoinMessage.obtain("102");
        accept.setLmUserId("10002");
        accept.setLmType("2");
        accept.setUserInfo(new UserInfo("10002", "Bob", null));
        Field f = RongIMClient.class.getDeclaredField("sReceiveMessageListener");
        f.setAccessible(true);
        ((RongIMClient.OnReceiveMessageListener) f.get(null)).onReceived(
                io.rong.imlib.model.Message.obtain(live.chatroom, Conversation.ConversationType.CHATROOM, accept), 0);
        BackendRule.await(() -> link.has("mixId"));

        Fragment window = push.getSupportFragmentManager().findFragmentById(R.id.layoutLiveSmall);
        window.getView().findViewById(R.id.closeView).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        BackendRule.await(() -> link.get("ended").getAsBoolean());
        RongIMClient.getInstance().disconnect();
    }

    /** Live groups: the host shows one of their circles in the room, then takes it away. */
    @Test
    public void hostShowsACircleInTheRoom() throws Exception {
        SuperLivePushActivity push = form("Walk talk");
        BackendRule.await(() -> push.findViewById(R.id.layoutCreate).getVisibility() == View.GONE); // on air
        pause();
        push.findViewById(R.id.ivLiveOther).performClick();
        pause();
        dialogWith(R.id.ivGroup).findViewById(R.id.ivGroup).performClick();
        dialogWith(R.id.tvSelect).findViewById(R.id.tvSelect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Alice is in one circle, "Shanghai walkers" (40001)
        BackendRule.await(() -> ((RecyclerView) dialogWith(R.id.tvSelected).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(R.id.tvSelected, 0).performClick();
        dialogWith(R.id.tvSelected).findViewById(R.id.tvDetermine).performClick();
        BackendRule.await(() -> mine().groups.contains("40001"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        BackendRule.await(() -> ((RecyclerView) dialogWith(R.id.tvSelect).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        row(R.id.tvSelect, 0).findViewById(R.id.tvCancel).performClick();
        BackendRule.await(() -> mine().groups.isEmpty());
    }

    @Test
    public void aTitleIsNeeded() throws Exception {
        form("");
        BackendRule.await(() -> "请填写直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine() == null);
    }
}
