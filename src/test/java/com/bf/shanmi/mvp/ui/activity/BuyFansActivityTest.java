/*
 * Three tests of buying fans. buy logs in, waits until the limit label ends in 1000, clicks the
 * edit icon and answers the picker it started with a MyWorksSelectorEntity for the given video. It
 * then types a fan count and submits. With enough balance, the screen finishes with a success
 * toast, 10001's balance drops to 15 and 5 fans are recorded. With Carol's account, the balance
 * dialog appears and nothing is bought. A count far above the limit is cut back to 1000 with a
 * toast.
 */
package com.bf.shanmi.mvp.ui.activity;

import com.bf.shanmi.SeedLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Buy fans for one of my dynamics with sunshine; a short balance opens the top-up dialog. */
@RunWith(RobolectricTestRunner.class)
public class BuyFansActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private BuyFansActivity buy(String phone, String password, String videoId, String fans) throws Exception {
        SeedLogin.logIn(backend, phone, password);
        BuyFansActivity activity = Robolectric.buildActivity(BuyFansActivity.class).setup().get();
        TextView limit = activity.findViewById(R.id.tvShowTag);
        // Waiting for the label to end in 1000 ensures the limit has arrived before a count is
        // typed. The cap test expects the same 1000.
        BackendRule.await(() -> limit.getText().toString().endsWith("1000"));
        activity.findViewById(R.id.ivEdit).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        MyWorksSelectorEntity video = new MyWorksSelectorEntity();
        video.setId(videoId);
        video.setTitle("mine");
        // receiveResult delivers an OK result to the activity as if the picker had returned, with
        // the chosen video under the selectorEntity extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectorEntity", video));
        ((EditText) activity.findViewById(R.id.etSunNum)).setText(fans);
        activity.findViewById(R.id.tvSubmit).performClick();
        return activity;
    }

    /**
     * Returns the tvContent view of the first showing dialog that has one, or null. The test reads
     * the shown balance from it.
     */
    private static TextView balanceShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvContent) != null) return d.findViewById(R.id.tvContent);
        }
        return null;
    }

    @Test
    public void buyingFansSpendsSunshine() throws Exception {
        BuyFansActivity activity = buy("13800000001", "abc123456", "20001", "5");

        BackendRule.await(activity::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Store store = backend.server().store();
        // A tolerance is given because giftBalance is a double.
        assertEquals(15.0, store.users.get("10001").giftBalance, 0.001);
        assertEquals(5, (int) store.fansBought.get("10001"));
    }

    @Test
    public void shortSunshineShowsTheBalanceDialog() throws Exception {
        buy("13800000003", "carol123", "20003", "5");

        BackendRule.await(() -> balanceShown() != null);
        // Carol's balance is expected to read 0, which is why her order of 5 fans cannot go
        // through.
        assertEquals("0", balanceShown().getText().toString());
        assertTrue(backend.server().store().fansBought.isEmpty());
    }

    @Test
    public void aHugeCountIsCappedAtTheLimit() throws Exception {
        SeedLogin.logIn(backend, "13800000001", "abc123456");
        BuyFansActivity activity = Robolectric.buildActivity(BuyFansActivity.class).setup().get();
        EditText count = activity.findViewById(R.id.etSunNum);
        // The count has 11 digits, far beyond both the 1000 limit and the int range. No await
        // follows, so the field must rewrite itself to 1000 at once.
        count.setText("99999999999");

        assertEquals("1000", count.getText().toString());
        assertEquals("单次购买粉丝数已达上限", ShadowToast.getTextOfLatestToast());
    }
}
