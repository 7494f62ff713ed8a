/*
 * Follows adding a payout bank card through three screens. The payout accounts screen starts
 * AddingBankCardsActivity, which starts BankCardListActivity to pick the bank. Each started intent
 * is taken from the shadow and built into the next activity by hand. Picking the first of three
 * banks fills the bank name on the adding screen, and the form is then submitted. The store must
 * then hold one card for 10001. A fresh accounts screen must show the bound card section with the
 * bank name and number.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Add a bank card as payout account (bank picked from the server's list), then see it bound. */
@RunWith(RobolectricTestRunner.class)
public class CashWithdrawalActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void addedBankCardShowsAsBound() throws Exception {
        SeedLogin.alice(backend);
        CashWithdrawalActivity accounts = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        // The bank-card entry must be visible before it is clicked.
        BackendRule.await(() -> accounts.findViewById(R.id.cl_bank_card).getVisibility() == View.VISIBLE);
        accounts.findViewById(R.id.cl_bank_card).performClick();
        Intent add = shadowOf(accounts).getNextStartedActivity();
        AddingBankCardsActivity adding = Robolectric.buildActivity(AddingBankCardsActivity.class, add).setup().get();

        adding.findViewById(R.id.cl_name).performClick();
        BankCardListActivity banks = Robolectric.buildActivity(BankCardListActivity.class, shadowOf(adding).getNextStartedActivity()).setup().get();
        RecyclerView list = banks.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The test delivers no result to the adding screen and checks the name right away, so the
        // pick must reach the adding screen directly.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("中国银行", ((TextView) adding.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) adding.findViewById(R.id.et_name)).setText("张三");
        ((EditText) adding.findViewById(R.id.et_number)).setText("6222021234567890");
        adding.findViewById(R.id.sure).performClick();
        // The adding screen finishing marks that the submit completed, and only then is the store
        // checked.
        BackendRule.await(() -> adding.isFinishing());
        assertEquals(1, backend.server().store().payout("10001").bankCards.size());

        // A new instance is built, so the card is seen as loaded on a fresh open rather than
        // updated in place.
        CashWithdrawalActivity again = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        BackendRule.await(() -> "中国银行".equals(((TextView) again.findViewById(R.id.tv_bank_name)).getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_bank_card_y).getVisibility());
        // Only the first four digits are checked, so the rest of the number may be shown masked.
        assertTrue(((TextView) again.findViewById(R.id.tv_banck_num)).getText().toString().startsWith("6222"));
    }
}
