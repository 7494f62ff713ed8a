/*
 * Tests the owner's side of join applications in GroupNoticeListActivity. Each test seeds
 * GroupApply records for circle 40002 straight into the backend Store, logs in as the owner, opens
 * the notice list and awaits rows. The first test answers through the activity's setAgreeGroup
 * method. The second taps rows, builds the MyWorldActivity each tap starts, and presses the agree
 * or refuse button there. Outcomes are read from applyStatus (awaited as 1 after agreeing, 2 after
 * refusing) and from the circle's members map. The second test also routes RxJava errors into a
 * list and expects it to stay empty.
 */
package com.bf.shanmi.circle;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import server.Store;

/** The owner reviews a join application from his circle notices. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void agreeingAnApplicationAddsTheApplicant() throws Exception {
        Store store = backend.server().store();
        // Built inline like the apply() helper below, with a content text added.
        Store.GroupApply a = new Store.GroupApply();
        a.id = "77001";
        a.groupId = "40002";
        a.userId = "10003";
        a.content = "Carol applies";
        store.groupApplies.add(a);
        SeedLogin.logIn(backend, "13800000002", "bob123456");

        GroupNoticeListActivity activity = Robolectric.buildActivity(GroupNoticeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Waits 350 ms of wall-clock time before acting, the same pause answer() takes for its tap
        // guard.
        Thread.sleep(350);
        // Calls the activity's agree handler for row 0 directly instead of tapping a button on the
        // row.
        activity.setAgreeGroup(0);

        // Awaits the field on the very object put into the store, so the backend's change to that
        // record is seen through this reference.
        BackendRule.await(() -> a.applyStatus == 1);
        assertTrue(store.groups().get("40002").members.containsKey("10003"));
    }

    /** 同意 and 拒绝 on the applicant's page, opened from his notice row. */
    @Test
    public void answeringFromTheApplicantsPage() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        Store store = backend.server().store();
        Store.GroupApply carol = apply(store, "77001", "40002", "10003");
        Store.GroupApply dave = apply(store, "77002", "40002", "10004");
        SeedLogin.logIn(backend, "13800000002", "bob123456");
        GroupNoticeListActivity notices = Robolectric.buildActivity(GroupNoticeListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        answer(notices, list, 0, R.id.tv_agree); // newest first: Dave
        BackendRule.await(() -> dave.applyStatus == 1);
        assertTrue(store.groups().get("40002").members.containsKey("10004"));
        // Row 1 is the older application, 10003's, because the list shows the newest first.
        answer(notices, list, 1, R.id.tv_refuse);
        BackendRule.await(() -> carol.applyStatus == 2);
        assertFalse(store.groups().get("40002").members.containsKey("10003"));
        // The default handler is restored before the assertion, so it is reset even when crashes
        // were collected.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The user's pending application to join the circle. */
    public static Store.GroupApply apply(Store store, String id, String groupId, String userId) {
        Store.GroupApply a = new Store.GroupApply();
        a.id = id;
        a.groupId = groupId;
        a.userId = userId;
        store.groupApplies.add(a);
        return a;
    }

    /**
     * Opens an applicant's page from one notice row and presses one answer button there. It taps
     * the row, awaits the intent the tap starts, and builds MyWorldActivity from that intent. Then
     * it awaits tv_submit hidden with lt_state visible, runs 600 ms of main-looper time, clicks,
     * and awaits the page finishing.
     */
    private static void answer(Activity notices, RecyclerView list, int row, int button) throws Exception {
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        list.measure(0, 0);
        // Lays the list out at 720×1280 so the row has a view holder to click.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        BackendRule.await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent open = shadowOf(notices).getNextStartedActivity();
        // Robolectric only records the started intent, so the applicant's page is built here from
        // it.
        Activity page = Robolectric.buildActivity(MyWorldActivity.class, open).setup().get();
        BackendRule.await(() -> page.findViewById(R.id.tv_submit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lt_state).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.findViewById(button).performClick();
        BackendRule.await(page::isFinishing);
    }
}
