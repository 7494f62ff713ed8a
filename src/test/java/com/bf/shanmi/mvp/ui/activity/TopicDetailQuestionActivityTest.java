/*
 * Tests answering the question on video 20002 in TopicDetailQuestionActivity. Each test puts the
 * question JSON into the store's adQuestions. answer opens the screen, lays out its three choices
 * (the right one plus two others) at 1080 wide, and clicks the choice whose text ends with the
 * given answer. A missing or incomplete profile in PersonInfoSpUtils sends the user to
 * TopicPerfectInfoActivity; completeProfile writes a filled one. Store balances then show the
 * pay-out: 30 sunshine shared among 3 is 10 per right answer, so Alice's pay leaves 20 and Carol's
 * wrong answer takes nothing.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.Store;

/** Bob's video 20002 asks a question with 30 sunshine for 3 right answers: Alice answers right, Carol wrong. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailQuestionActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noAnimations() throws Exception {
        // Zero duration scale makes dialog animations finish at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /**
     * Returns the first recorded dialog still showing that holds the view, or null.
     */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** Opens the question as the comment messages do and taps the answer with this text. */
    private TopicDetailQuestionActivity answer(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailQuestionActivity.class).putExtra("videoId", "20002");
        TopicDetailQuestionActivity activity = Robolectric.buildActivity(TopicDetailQuestionActivity.class, intent).setup().get();
        RecyclerView answers = activity.findViewById(R.id.rvCommendSelector);
        // The three choices are the correct answer plus the two in choose.
        BackendRule.await(() -> answers.getAdapter().getItemCount() == 3);
        // An exact 1080 width and at most 1920 height, then a layout, create the row views needed
        // by getChildAt.
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        answers.layout(0, 0, 1080, 1920);
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView t = answers.getChildAt(i).findViewById(R.id.tvCommendSelector);
            // Matching by suffix ignores any text the row shows before the answer itself.
            if (t.getText().toString().endsWith(text)) {
                // Sleeps past the wall-clock fast-click spacing so the click is not dropped.
                Thread.sleep(350);
                t.performClick();
            }
        }
        return activity;
    }

    /** Taps the button with this text in the picker on screen. */
    private static void pick(String button) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the latest dialog's whole view tree for views showing the text and clicks the
        // first found.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void completeProfile(String userId) {
        // Fills birthday and city along with the rest, so the profile counts as complete for that
        // user id.
        NewPersonalDataEntity info = new Gson().fromJson("{\"userId\":\"" + userId + "\",\"avatar\":\"a.png\",\"nickName\":\"n\","
                + "\"sex\":\"1\",\"birthday\":\"2000-01-01\",\"cityName\":\"Shanghai\"}", NewPersonalDataEntity.class);
        PersonInfoSpUtils.setPersonInfo(info);
    }

    @Test
    public void aRightAnswerEarnsSunshineAndAWrongOneDoesNot() throws Exception {
        Store store = backend.server().store();
        JsonObject q = new Gson().fromJson("{\"subject\":\"Which city?\",\"chooseCorrect\":\"Beijing\",\"choose\":[\"Paris\",\"Rome\"],"
                + "\"sun\":30,\"peopleCount\":3}", JsonObject.class);
        store.adQuestions.put("20002", q);

        SeedLogin.alice(backend);
        // Clearing the stored profile makes the first answer go to the profile form instead of
        // being sent.
        PersonInfoSpUtils.setPersonInfo(null);
        TopicDetailQuestionActivity first = answer("Beijing"); // profile not complete yet
        assertEquals(TopicPerfectInfoActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        completeProfile("10001");
        double before = store.user("10001").giftBalance;
        answer("Beijing"); // Alice is a member: sent at once
        // 30 sunshine over 3 people is 10 per right answer.
        BackendRule.await(() -> store.user("10001").giftBalance == before + 10);

        SeedLogin.logIn(backend, "13800000003", "carol123");
        completeProfile("10003");
        double carol = store.user("10003").giftBalance;
        answer("Rome");
        shownWith(R.id.imageViewReturn).findViewById(R.id.imageViewReturn).performClick(); // non-member notice first
        // The tvKnow dialog marks the end of the wrong-answer path.
        BackendRule.await(() -> shownWith(R.id.tvKnow) != null);
        assertEquals(carol, store.user("10003").giftBalance, 0.001);
        // Only Alice's 10 has been taken from the 30, leaving 20 in remainingSun.
        assertEquals(20.0, q.get("remainingSun").getAsDouble(), 0.001);
    }

    @Test
    public void carolWithNoBirthdayOrIndustryCompletesHerProfileAndThenAnswers() throws Exception {
        Store store = backend.server().store();
        store.adQuestions.put("20002", new Gson().fromJson("{\"subject\":\"Which city?\",\"chooseCorrect\":\"Beijing\","
                + "\"choose\":[\"Paris\",\"Rome\"],\"sun\":30,\"peopleCount\":3}", JsonObject.class));
        SeedLogin.logIn(backend, "13800000003", "carol123");
        // This profile has no birthday and no occupation, so answering sends Carol to the form.
        PersonInfoSpUtils.setPersonInfo(new Gson().fromJson("{\"userId\":\"10003\",\"avatar\":\"http://127.0.0.1/img/carol.png\","
                + "\"nickName\":\"Carol\",\"sex\":\"1\",\"cityId\":\"440100\",\"cityName\":\"广州\",\"intro\":\"\"}", NewPersonalDataEntity.class));

        Intent next = shadowOf(answer("Beijing")).getNextStartedActivity(); // sent to 完善资料
        TopicPerfectInfoActivity form = Robolectric.buildActivity(TopicPerfectInfoActivity.class, next).setup().get();
        form.findViewById(R.id.tvBirthdayShow).performClick();
        // Confirms the date picker with its preset date.
        pick("确定");
        // Clicks the industry field again until a dialog shows, since the choices come from the
        // backend.
        BackendRule.await(() -> {
            form.findViewById(R.id.etOccupationShow).performClick(); // 行业: the industries the backend offers
            return ShadowDialog.getLatestDialog().isShowing();
        });
        pick("确认");
        assertEquals("互联网", ((TextView) form.findViewById(R.id.etOccupationShow)).getText().toString());
        ((EditText) form.findViewById(R.id.etIntroductionShow)).setText("I paint.");
        form.findViewById(R.id.tvDetermine).performClick();
        // Both waits are needed: the profile is marked complete locally and the occupation is
        // saved on the backend.
        BackendRule.await(() -> PersonInfoSpUtils.isPerfectPersonInfo("10003"));
        BackendRule.await(() -> "互联网".equals(store.user("10003").occupation));

        answer("Beijing");
        shownWith(R.id.imageViewReturn).findViewById(R.id.imageViewReturn).performClick(); // non-member notice first
        // With the profile complete the right answer pays out, and Carol's balance reaches 10.
        BackendRule.await(() -> store.user("10003").giftBalance == 10);
    }
}
