/*
 * Checks NewWalletActivity with the seeded user logged in. One test waits for the recharge balance
 * from the fake backend and then compares the gift balance. The other points the API domain at a
 * host that cannot resolve and waits for the empty view with its network error text.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** The wallet shows the logged-in user's balances. */
@RunWith(RobolectricTestRunner.class)
public class NewWalletActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void walletShowsGiftAndRechargeBalance() throws Exception {
        SeedLogin.alice(backend);
        NewWalletActivity activity = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
        TextView recharge = activity.findViewById(R.id.tv_recharge_banalce);

        // The wait covers only the recharge text; the gift balance is read directly once that
        // matches.
        BackendRule.await(() -> "500".equals(recharge.getText().toString()));
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_gift_banalce)).getText().toString());
    }

    @Test
    public void walletWithoutNetworkSaysSo() throws Exception {
        SeedLogin.alice(backend);
        // no network: the host does not resolve
        System.clearProperty("http.proxyHost");
        // The swagger domain key is rebound; .invalid is a reserved top-level name that never
        // resolves, so the request fails.
        RetrofitUrlManager.getInstance().putDomain("swagger", "http://offline.invalid");
        NewWalletActivity activity = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
        View empty = activity.findViewById(R.id.empty_ll);

        // The empty view is shown only after the failed request, so its error text is read after
        // this wait.
        BackendRule.await(() -> empty.isShown());
        assertTrue(BackendRule.says(empty, "网络跑丢了"));
    }
}
