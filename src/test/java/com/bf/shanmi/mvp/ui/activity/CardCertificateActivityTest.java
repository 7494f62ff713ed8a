/*
 * Checks the sun coupon list. With alice seeded, the screen opens and its adapter data is awaited
 * until it holds a single entry. After a layout pass, the first row must show the coupon's
 * sunshine value and count.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sun coupon screen lists the live sun coupons the user holds (the expired one is left out). */
@RunWith(RobolectricTestRunner.class)
public class CardCertificateActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsLiveSunCoupons() throws Exception {
        // ValueAnimator.setDurationScale is hidden from the public API, so it is called through
        // reflection. A scale of 0 makes animators finish at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        SeedLogin.alice(backend);
        CardCertificateActivity activity = Robolectric.buildActivity(CardCertificateActivity.class).setup().get();
        // One second of clock lets main-thread work posted with delays up to that length run
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The data list is counted instead of getItemCount, so BaseQuickAdapter's header and
        // footer views do not add to the number.
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        // A 2000x4000 box gives the row room to be laid out, so findViewByPosition(0) returns a
        // view.
        rows.measure(2000, 4000);
        rows.layout(0, 0, 2000, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("10阳光", ((TextView) row.findViewById(R.id.tv_card_sunshine)).getText().toString());
        assertEquals("2张", ((TextView) row.findViewById(R.id.tv_card_num)).getText().toString());
    }
}
