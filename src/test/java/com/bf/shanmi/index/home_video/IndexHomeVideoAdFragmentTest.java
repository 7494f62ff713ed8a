/*
 * Tests the answer question that the home video feed shows for video 20002. The question is seeded
 * in the Store as JSON: a subject, the correct choice, two wrong ones, and 30 sun shared among 3
 * people. answer() logs in and saves a local profile with every field filled. It then opens
 * IndexActivity, finds the ad fragment through nested fragment managers, awaits three answer rows,
 * lays them out, and clicks the row with the wanted text. The test then checks that a right answer
 * adds 10 to the balance, a wrong one adds nothing, and 20 sun remain.
 */
package com.bf.shanmi.index.home_video;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Bob's video 20002 in the home feed is an ad asking a question, 30 sunshine for 3 right answers. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeVideoAdFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /**
     * Depth-first search over the manager's fragments and each one's child manager; returns the
     * first instance of the type, or null when none is found.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static IndexHomeVideoFragment feed(IndexActivity activity) {
        return find(activity.getSupportFragmentManager(), IndexHomeVideoFragment.class);
    }

    /**
     * Returns null instead of failing, so awaits can poll until the dialog appears.
     */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** Logs in with a complete profile, opens the home feed and taps the ad's answer with this text. */
    private void answer(String phone, String password, String text) throws Exception {
        String userId = SeedLogin.logIn(backend, phone, password).getUserId();
        // Saves a local profile with avatar, nickname, sex, birthday and city all filled, for the
        // user id the login returned.
        PersonInfoSpUtils.setPersonInfo(new Gson().fromJson("{\"userId\":\"" + userId + "\",\"avatar\":\"a.png\",\"nickName\":\"n\","
                + "\"sex\":\"1\",\"birthday\":\"2000-01-01\",\"cityName\":\"Shanghai\"}", NewPersonalDataEntity.class));
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Short-circuit evaluation keeps the second feed(activity) call from being searched when
        // no feed fragment exists yet.
        BackendRule.await(() -> feed(activity) != null
                && find(feed(activity).getChildFragmentManager(), IndexHomeVideoAdFragment.class) != null);
        IndexHomeVideoAdFragment ad = find(feed(activity).getChildFragmentManager(), IndexHomeVideoAdFragment.class);
        RecyclerView answers = ad.getView().findViewById(R.id.rvSelector);
        BackendRule.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 3);
        assertEquals("Which city?", ((TextView) ad.getView().findViewById(R.id.tvSelectorTitle)).getText().toString());
        // Width exactly 1080 and height at most 1920, so the answer rows get laid out and
        // getChildAt can reach them.
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        answers.layout(0, 0, 1080, 1920);
        // Only laid-out children are checked; a text on no child is never clicked.
        for (int i = 0; i < answers.getChildCount(); i++) {
            View row = answers.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.textView)).getText())) {
                // Real time passes before the click, as before the other taps in these tests.
                Thread.sleep(350);
                row.findViewById(R.id.layout).performClick();
            }
        }
    }

    @Test
    public void aRightAnswerMovesSunshineToTheViewerAndAWrongOneDoesNot() throws Exception {
        Store store = backend.server().store();
        JsonObject q = new Gson().fromJson("{\"subject\":\"Which city?\",\"chooseCorrect\":\"Beijing\",\"choose\":[\"Paris\",\"Rome\"],"
                + "\"sun\":30,\"peopleCount\":3}", JsonObject.class);
        store.adQuestions.put("20002", q);

        double alice = store.user("10001").giftBalance;
        answer("13800000001", "abc123456", "Beijing");
        BackendRule.await(() -> shownWith(R.id.tvSunNum) != null);
        // 30 sun shared by 3 people gives 10 each, so the right answer raises the balance by 10.
        assertEquals(alice + 10, store.user("10001").giftBalance, 0.001);
        shownWith(R.id.tvSunNum).dismiss();

        // The profile fields are set on the stored user as well as saved locally by answer().
        Store.User c = store.user("10003"); // Carol has filled in her profile
        c.avatar = "http://127.0.0.1/img/carol.png";
        c.sex = "1";
        c.birthday = "1998-02-02";
        c.cityName = "Guangzhou";
        double carol = c.giftBalance;
        answer("13800000003", "carol123", "Rome");
        BackendRule.await(() -> shownWith(R.id.tvKnow) != null);
        assertEquals(carol, store.user("10003").giftBalance, 0.001);
        // remainingSun is read back from the same JsonObject put into the store: 30 minus the 10
        // paid for the right answer leaves 20, and the wrong answer took nothing.
        assertEquals(20.0, q.get("remainingSun").getAsDouble(), 0.001);
    }
}
