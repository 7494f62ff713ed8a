package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 12.1: the wallet shows the logged-in user's balances. */
@RunWith(RobolectricTestRunner.class)
public class NewWalletActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void walletShowsGiftAndRechargeBalance() throws Exception {
        SeedLogin.alice(backend);
        NewWalletActivity activity = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
        TextView recharge = activity.findViewById(R.id.tv_recharge_banalce);

        BackendRule.await(() -> "500".equals(recharge.getText().toString()));
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_gift_banalce)).getText().toString());
    }
}
