/*
 * Opens the bounty editor for a seeded bounty as Alice and drives its form: categories from a flow
 * layout, a date from a dialog, visibility and type toggles, then submit. Every test first waits
 * in open for the detail, the category list and the sun balance, so that the checks on submit run
 * against loaded data. Accepted edits are read back from the store's bounty JSON. Refused edits
 * are shown by a toast or on-screen text and leave the stored bounty unchanged.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Editing a 米赏: its detail, the categories and the balance load; 提交 changes the bounty in the store. */
@RunWith(RobolectricTestRunner.class)
public class RedactMiShangActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open; choose and tap both use it, so open must run first.
     */
    private RedactMiShangActivity activity;

    /**
     * Every test runs as Alice, user 10001.
     */
    @Before
    public void logIn() throws Exception {
        SeedLogin.alice(backend);
    }

    /**
     * Returns the list element itself, not a copy, and get() throws NoSuchElementException if no
     * bounty has that id.
     */
    private JsonObject bounty(String id) {
        return backend.server().store().bounties.stream().filter(b -> id.equals(b.get("id").getAsString())).findFirst().get();
    }

    /** Opens the bounty and waits for its detail, the categories and the balance. */
    private void open(String linkId) throws Exception {
        activity = Robolectric.buildActivity(RedactMiShangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedactMiShangActivity.class).putExtra("linkId", linkId)).setup().get();
        ViewGroup kinds = activity.findViewById(R.id.tag_flow_layout);
        // userSunNumberBean is private and read by reflection; non-null means the balance arrived.
        // The three flow children are the three categories.
        BackendRule.await(() -> kinds.getChildCount() == 3 && ((EditText) activity.findViewById(R.id.et_title)).length() > 0
                && ReflectionHelpers.getField(activity, "userSunNumberBean") != null);
    }

    /** Picks the first and third category and the first date (tomorrow), as the screen asks on every edit. */
    private void choose() {
        ViewGroup kinds = activity.findViewById(R.id.tag_flow_layout);
        // Opens the category panel. The tags are clicked without idling, and ll_tag_ok confirms
        // them.
        tap(R.id.ll_publish_type);
        kinds.getChildAt(0).performClick();
        kinds.getChildAt(2).performClick();
        tap(R.id.ll_tag_ok);
        tap(R.id.ll_ms_time);
        // The date dialog's finish button takes its first option, tomorrow, which editingHerBounty
        // checks as getOldDate(1).
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /**
     * Clicks, then drains the main looper, so that posted work runs and the click debounce re-arms
     * before the next tap.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editingHerBounty() throws Exception {
        backend.server().store().user("10001").rechargeBalance = 1000; // 20 each × 50 users
        // Bounty 40001 is Alice's and starts with title 拍一段早潮, category "2" and end date
        // 2030-06-30.
        open("40001");
        assertEquals("拍一段早潮", ((EditText) activity.findViewById(R.id.et_title)).getText().toString());
        // Shows the total, the per-person sum times the users: 20 × 50 = 1000.
        assertEquals("1000", ((TextView) activity.findViewById(R.id.sun_person_num)).getText().toString());
        assertEquals("2030-06-30", ((TextView) activity.findViewById(R.id.tv_ms_time)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_l_see).isSelected()); // everyone
        assertTrue(activity.findViewById(R.id.tv_r_type).isSelected()); // published

        choose();
        ((EditText) activity.findViewById(R.id.et_title)).setText("拍一段晚潮");
        tap(R.id.tv_r_see);
        tap(R.id.tv_l_type);
        // The update goes through the fake backend, hence the wait below.
        tap(R.id.tv_submit_ms);

        JsonObject b = bounty("40001");
        // Polls the held JSON object until the new title appears in it.
        BackendRule.await(() -> "拍一段晚潮".equals(b.get("title").getAsString()));
        // Categories are stored as comma-joined ids, so the first and third tags give "1,3".
        assertEquals("1,3", b.get("typeArr").getAsString());
        // The two toggle taps swap the selections checked at opening, giving permType 1 and
        // rangeType 0.
        assertEquals("1", b.get("permType").getAsString());
        assertEquals("0", b.get("rangeType").getAsString());
        // getOldDate(1) gives tomorrow in the same form the screen sends.
        assertEquals(RedactMiShangActivity.getOldDate(1), b.get("endTime").getAsString());
        // The content was not edited, so the seeded text survives the update.
        assertEquals("日出时拍潮水涨起来", b.get("content").getAsString());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        backend.server().store().user("10001").rechargeBalance = 1000;
        open("40001");
        choose();
        ((EditText) activity.findViewById(R.id.et_title)).setText("");
        tap(R.id.tv_submit_ms);

        // The empty title is refused with a toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Waits briefly so that any request sent would reach the store before the fields are read.
        Thread.sleep(200);
        assertEquals("拍一段早潮", bounty("40001").get("title").getAsString());
        // typeArr still holds the seeded "2", so the chosen "1,3" was not saved either.
        assertEquals("2", bounty("40001").get("typeArr").getAsString());
    }

    @Test
    public void aBountyOverHerBalanceIsRefused() throws Exception {
        open("40001"); // 1000 needed, 520 held
        choose();
        tap(R.id.tv_submit_ms);

        // With 1000 needed against 520 held, the edit stops at this toast.
        assertEquals("阳光值不足！请您充值！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals("2", bounty("40001").get("typeArr").getAsString());
    }

    @Test
    public void anotherUsersBountyIsRefused() throws Exception {
        backend.server().store().user("10001").rechargeBalance = 1000;
        open("40002"); // on 10003's video: 50 each × 10 users
        choose();
        ((EditText) activity.findViewById(R.id.et_title)).setText("归我了");
        tap(R.id.tv_submit_ms);

        // Here the refusal is text found anywhere in the window by BackendRule.says.
        BackendRule.await(() -> BackendRule.says(activity.getWindow().getDecorView(), "不是你的米赏"));
        // The other user's bounty keeps its seeded title.
        assertEquals("一起弹", bounty("40002").get("title").getAsString());
    }

    /** A per-person sum that is no multiple of 10 goes back to 10, and the total follows it. */
    @Test
    public void aSumOffTheTensGoesBackToTenAndSoDoesTheTotal() throws Exception {
        open("40001"); // 50 users
        ((EditText) activity.findViewById(R.id.et_sun_num)).setText("25");

        // Checked with no idle or await, so the screen rewrites the value while the text is being
        // set.
        assertEquals("10", ((EditText) activity.findViewById(R.id.et_sun_num)).getText().toString());
        // The total follows the reset: 10 × 50 users = 500.
        assertEquals("500", ((TextView) activity.findViewById(R.id.sun_person_num)).getText().toString());
    }
}
