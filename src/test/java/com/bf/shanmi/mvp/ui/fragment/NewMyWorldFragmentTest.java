/*
 * Robolectric tests that open a user's page (MyWorldActivity with a linkId and type 0) against the
 * test backend and drive it through taps. Each test first waits until the nickname view shows the
 * expected user, which means the profile reply has arrived. tap() moves the emulated clock forward
 * before every click, and FastClickUtil is called once up front where a test depends on its first
 * tap landing. Outcomes are read from started intents, the latest popup, dialog or toast, and the
 * backend's store.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.view.SuperLivePullActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishReleaseActivity;
import com.bf.shanmi.mvp.ui.activity.NewSetRemarkNameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** Remark name: on a followed user's page the more-menu offers a remark; saving it stores it. Call from a user's page. Enter a live room from the avatar. */
@RunWith(RobolectricTestRunner.class)
public class NewMyWorldFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Moves the looper's clock forward ten minutes before clicking, so a debounce measured on that
     * clock sees this tap as far from the last one. The idle afterwards runs what the click
     * posted, such as showing a popup or starting an activity.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remarkAFollowedUser() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        SeedLogin.alice(backend);
        // linkId 10002 opens Bob's page as seen by Alice, who is 10001.
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 0)).setup().get();
        // The page's first fragment holds the profile views.
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> "Bob".equals(((TextView) person.getView().findViewById(R.id.tv_my_world_nick)).getText().toString()));

        tap(person.getView().findViewById(R.id.iv_more));
        // The more-menu is a PopupWindow, so its content is read from the application shadow
        // rather than from the page's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.remark_ll).getVisibility());
        tap(menu.findViewById(R.id.remark_ll));

        // Robolectric records the started intent but does not open the activity; the next line
        // builds it from that intent.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(NewSetRemarkNameActivity.class.getName(), open.getComponent().getClassName());
        NewSetRemarkNameActivity remark = Robolectric.buildActivity(NewSetRemarkNameActivity.class, open).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Bobby");
        tap(remark.findViewById(R.id.tv_save));

        // Remarks are stored per owner: the outer key is Alice's id 10001, and the inner map goes
        // from Bob's id 10002 to the remark text.
        BackendRule.await(() -> backend.server().store().remarkNames.containsKey("10001"));
        assertEquals("Bobby", backend.server().store().remarkNames.get("10001").get("10002"));
        // Bob was followed in the seed, before this install: the phone's follow table has no row for him
        BackendRule.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the default handler so later tests are not collecting into this list.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void callAUserFromHisPage() throws Exception {
        // The contact is set before the page loads, so the profile reply carries it and the call
        // button is shown.
        backend.server().store().users.get("10002").contact = "13900000002";
        SeedLogin.alice(backend);
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 0)).setup().get();
        View person = page.getSupportFragmentManager().getFragments().get(0).getView();
        BackendRule.await(() -> "Bob".equals(((TextView) person.findViewById(R.id.tv_my_world_nick)).getText().toString()));
        View call = person.findViewById(R.id.fl_call);
        assertEquals(View.VISIBLE, call.getVisibility());

        tap(call);
        // Calling goes through a confirm dialog; only its confirm button leads to the dial intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));

        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("tel:13900000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The backend also records the call, and its first record names Bob, 10002, as the callee.
        assertEquals("10002", backend.server().store().callRelations.get(0).get("toId").getAsString());
    }

    @Test
    public void tapTheAvatarOfAUserOnAirOpensHisFreeRoom() throws Exception {
        SeedLogin.alice(backend);
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10003").putExtra("type", 0)).setup().get();
        View carol = page.getSupportFragmentManager().getFragments().get(0).getView();
        BackendRule.await(() -> "Carol".equals(((TextView) carol.findViewById(R.id.tv_my_world_nick)).getText().toString()));

        FastClickUtil.isFastClick(); // its last tap is kept from the test before, on that test's clock
        tap(carol.findViewById(R.id.iv_my_world_head));

        // The room opens only after the room details have arrived, so the test waits for the
        // intent before reading it.
        BackendRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(SuperLivePullActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the room as a serialized LiveInfoDetailEntity under "bean"; its chat
        // room identifies Carol's room.
        assertEquals("room60002", ((LiveInfoDetailEntity) open.getSerializableExtra("bean")).getChatroom());
    }

    @Test
    public void publishAWelfareFromOnesOwnPage() throws Exception {
        SeedLogin.alice(backend);
        // Storage and camera permissions are granted before the page is built, so the upload flow
        // does not stop at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // linkId 10001 is Alice's own page, which offers the upload button.
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10001").putExtra("type", 0)).setup().get();
        View me = page.getSupportFragmentManager().getFragments().get(0).getView();
        BackendRule.await(() -> "Alice".equals(((TextView) me.findViewById(R.id.tv_my_world_nick)).getText().toString()));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        FastClickUtil.isFastClick(); // its last tap is kept from the test before, on that test's clock
        tap(me.findViewById(R.id.tv_upload_video));
        // The upload button opens a popup; its welfare entry is the second tap.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lt_send_welfare));
        assertEquals(NewPublishReleaseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
