/*
 * Opens GroupExplainActivity signed in as the account that becomes user 10003, and taps submit
 * once the circle's title has loaded. It then checks the server's Store: membership in the open
 * circle 40001, a pending application for 40002, membership when the screen is opened with a live
 * room id, and, through RongIMClient, that a group message sent after joining counts as unread for
 * the new member.
 */
package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Store;

/** A circle's intro, then join (open circle) or apply (circle with verification). */
@RunWith(RobolectricTestRunner.class)
public class GroupExplainActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private GroupExplainActivity open(String groupId) throws Exception {
        return open(new Intent().putExtra("id", groupId));
    }

    private GroupExplainActivity open(Intent intent) throws Exception {
        SeedLogin.logIn(backend, "13800000003", "carol123");
        GroupExplainActivity activity = Robolectric.buildActivity(GroupExplainActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_group_title);
        // Submit is tapped only after the title text arrives, so the screen already holds the
        // circle's data.
        BackendRule.await(() -> title.getText().length() > 0);
        // 350 ms of wall clock is the wait the other screens' tests allow for their wall-clock
        // click window.
        Thread.sleep(350);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void joiningAnOpenCircleMakesMeAMember() throws Exception {
        GroupExplainActivity activity = open("40001");

        assertEquals("Shanghai walkers", ((TextView) activity.findViewById(R.id.tv_group_title)).getText().toString());
        assertFalse("no application to answer here", activity.findViewById(R.id.tv_agree).isShown());
        Store.Group g = backend.server().store().groups().get("40001");
        // Joining happens asynchronously, so the member map is polled.
        BackendRule.await(() -> g.members.containsKey("10003"));
    }

    @Test
    public void aCircleWithVerificationGetsAnApplicationForItsOwner() throws Exception {
        open("40002");

        Store store = backend.server().store();
        BackendRule.await(() -> !store.groupApplies.isEmpty());
        // The only application is expected from user 10003 with applyStatus 0; the user is not yet
        // a member, and the owner stays 10002.
        Store.GroupApply a = store.groupApplies.get(0);
        assertEquals("10003", a.userId);
        assertEquals(0, a.applyStatus);
        assertFalse(store.groups().get("40002").members.containsKey("10003"));
        assertTrue(store.groups().get("40002").ownerId.equals("10002"));
    }

    /** A circle shown in live room 60001, opened from the room's circle list (SuperLivePullGroupDialog). */
    @Test
    public void joiningFromALiveRoomMakesMeAMember() throws Exception {
        Store store = backend.server().store();
        // Links circle 40001 to the first live room in the Store before opening, matching the
        // liveId extra.
        store.lives.get(0).groups.add("40001");
        open(new Intent().putExtra("id", "40001").putExtra("liveId", "60001"));

        BackendRule.await(() -> store.groups().get("40001").members.containsKey("10003"));
    }

    /** Once Carol has joined, the circle's group chat reaches her though she never opened it. */
    @Test
    public void aNewMemberGetsTheCirclesChat() throws Exception {
        open("40001");
        BackendRule.await(() -> backend.server().store().groups().get("40001").members.containsKey("10003"));

        // Sends from SeedLogin.alice's account, then reconnects as the new member; an unread count
        // of one shows the message reached them.
        RongIMClient.connect(SeedLogin.alice(backend).getMessageToken(), null);
        RongIMClient.getInstance().sendMessage(Message.obtain("40001", Conversation.ConversationType.GROUP,
                TextMessage.obtain("Walk on Sunday")), null, null, null);
        RongIMClient.connect(SeedLogin.logIn(backend, "13800000003", "carol123").getMessageToken(), null);
        // -1 means no answer yet. The array lets the anonymous callback write the count, and await
        // polls until onSuccess has set it.
        int[] unread = {-1};
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, "40001", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                unread[0] = n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        BackendRule.await(() -> unread[0] >= 0);
        assertEquals(1, unread[0]);
    }
}
