package com.bf.shanmi.mvp.ui.fragment;

import static com.bf.shanmi.mvp.ui.fragment.ShopPageFragmentTest.tap;
import static com.bf.shanmi.mvp.ui.fragment.ShopPageFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import server.Store;

/** Someone's shop: tap one of its discounts, and the player opens it on the discount page with the shop's words. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageDiscountListFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aDiscountOpensOnTheDiscountPage() throws Exception {
        Store store = backend.server().store();
        Store.Merchant shop = new Store.Merchant();
        shop.merchantId = "70002";
        shop.userId = "10002";
        shop.merchantName = "Harbour Tea";
        shop.cityName = "上海市";
        shop.address = "Pier 3";
        shop.lat = 31.2;
        shop.lgt = 121.5;
        shop.status = 3;
        store.merchants.put(shop.merchantId, shop);
        Store.Video deal = new Store.Video();
        deal.id = "20019";
        deal.userId = "10002";
        deal.title = "Two cups for one";
        deal.videoDesc = "Weekdays before noon";
        deal.cover = "http://127.0.0.1/img/deal.jpg";
        deal.playUrl = "http://127.0.0.1/video/deal.mp4";
        deal.videoType = "discount";
        store.videos.put(deal.id, deal);
        SeedLogin.alice(backend);

        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 1)).setup().get();
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> "TA的店铺".equals(text(person.getView(), R.id.tv_change_shop_page)));
        tap(person.getView().findViewById(R.id.tv_change_shop_page));
        Fragment shopPage = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopPageFragment).findFirst().get();
        RecyclerView list = shopPage.getView().findViewById(R.id.rcv_discount_list);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        tap(row.itemView);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SuperVideoActivity.class.getName(), next.getComponent().getClassName());
        SuperVideoActivity player = Robolectric.buildActivity(SuperVideoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View discount = player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SuperVideoForDiscountFragment).findFirst().get().getView();
        assertNotNull(discount);
        assertEquals("Harbour Tea", text(discount, R.id.tv_tag_label));
        assertEquals("Two cups for one", text(discount, R.id.tv_seller_unfold_title));
        assertEquals("Weekdays before noon", text(discount, R.id.tv_seller_unfold_content));
        assertEquals("上海市Pier 3", text(discount, R.id.tv_seller_unfold_address));

        assertTrue(discount.findViewById(R.id.tv_seller_collapse_content).isShown());
        tap(discount.findViewById(R.id.iv_seller_collapse)); // the arrow unfolds the shop's panel in place of the folded one
        assertTrue(discount.findViewById(R.id.tv_seller_unfold_title).isShown());
        assertFalse(discount.findViewById(R.id.tv_seller_collapse_content).isShown());

        tap(discount.findViewById(R.id.tv_seller_unfold_address)); // the shop's place goes to the map choice
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
