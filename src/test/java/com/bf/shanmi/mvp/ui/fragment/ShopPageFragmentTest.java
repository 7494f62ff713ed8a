/*
 * Tests the owner's side of a shop and holds the tap and text helpers that the discount-list tests
 * import. Alice opens her own page (linkId 10001, type 0) and switches to the shop once the button
 * reads 我的店铺. She checks the title and the discount count, opens the detail screen, then edits the
 * name and commits. The checks expect the new name in the merchant's pendingEdit, merchantName
 * unchanged, and the commit button turned to 审核中 with the title field disabled.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.EditShopInfoActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.ShopDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;

/** Run my shop: switch my page to the shop, see its discounts and detail, send an edit for review. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * After the real-time sleep, idles the main looper ten minutes of fake time so a last-tap time
     * kept on the uptime clock is well behind, clicks, then runs whatever the click posted.
     */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(350); // CheckUtils drops a tap within 300 ms of wall-clock time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view to TextView; an id that is absent under root or not a TextView fails here
     * with an exception instead of returning a value.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerSeesHisShopAndSendsAnEditForReview() throws Exception {
        Store store = backend.server().store();
        Store.Merchant shop = new Store.Merchant();
        shop.merchantId = "70001";
        shop.userId = "10001";
        shop.merchantName = "Sea Noodles";
        shop.address = "Bund 1";
        shop.merchantImgUrl = "http://127.0.0.1/img/shop.jpg";
        shop.status = 3;
        store.merchants.put(shop.merchantId, shop);
        Store.Video deal = new Store.Video();
        deal.id = "20009";
        deal.userId = "10001";
        deal.title = "Half price";
        deal.videoType = "discount";
        store.videos.put(deal.id, deal);
        SeedLogin.alice(backend);

        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10001").putExtra("type", 0)).setup().get();
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        // The owner's own page labels the switch button 我的店铺 once the profile has loaded.
        BackendRule.await(() -> "我的店铺".equals(text(person.getView(), R.id.tv_change_shop_page)));
        tap(person.getView().findViewById(R.id.tv_change_shop_page));

        Fragment shopPage = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopPageFragment).findFirst().get();
        View root = shopPage.getView();
        BackendRule.await(() -> "Sea Noodles".equals(text(root, R.id.tv_shop_title)));
        // 商铺折扣（1） counts the single seeded discount.
        BackendRule.await(() -> "商铺折扣（1）".equals(text(root, R.id.tv_discountTotal)));
        assertFalse(root.findViewById(R.id.no_shop_notwork_retry_tv).isShown());

        tap(root.findViewById(R.id.rl_shop_detail));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the intent the detail tap started, so it shows the seeded address Bund 1.
        ShopDetailActivity details = Robolectric.buildActivity(ShopDetailActivity.class, detail).setup().get();
        assertEquals("Bund 1", text(details.getWindow().getDecorView(), R.id.tv_location));

        tap(root.findViewById(R.id.tv_edit));
        EditShopInfoActivity edit = Robolectric.buildActivity(EditShopInfoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.ed_shop_title)).setText("Sea Noodles Bar");
        // Commits the renamed title from the edit screen opened by the tv_edit tap.
        tap(edit.findViewById(R.id.tv_commit));

        // The commit has gone through once the button reads 审核中.
        BackendRule.await(() -> "审核中".equals(text(edit.getWindow().getDecorView(), R.id.tv_commit)));
        assertFalse(edit.findViewById(R.id.ed_shop_title).isEnabled());
        // The new name waits in pendingEdit under merchantName, while the merchant's own
        // merchantName keeps Sea Noodles.
        assertEquals("Sea Noodles Bar", shop.pendingEdit.get("merchantName").getAsString());
        assertEquals("Sea Noodles", shop.merchantName);
    }
}
