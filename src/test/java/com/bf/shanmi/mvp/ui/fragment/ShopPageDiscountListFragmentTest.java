/*
 * Drives a visited shop's discount list through to the discount player, against the test backend's
 * Store, which each test fills before Alice logs in. Each test builds MyWorldActivity for user
 * 10002 with type 1, switches its profile fragment to ShopPageFragment, and binds and taps rows of
 * rcv_discount_list. It then reads the started SuperVideoActivity intent back and builds that
 * activity by hand. The helpers discounts and shopList share the page field: shopList sets it, and
 * the tests read the player intent from it afterwards. Taps and text reads go through the helpers
 * imported from ShopPageFragmentTest.
 */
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
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Someone's shop: tap one of its discounts, and the player opens it on the discount page with the shop's words. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageDiscountListFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aDiscountOpensOnTheDiscountPage() throws Exception {
        // The merchant and the video both carry userId 10002, the user whose page opens below; the
        // discount videoType is what the shop list is expected to pick up.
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

        // linkId names the user whose page opens; the first fragment of this page is that person's
        // profile.
        MyWorldActivity page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 1)).setup().get();
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        // The switch button reads TA的店铺 only once the profile has loaded, so the tap waits for
        // that label.
        BackendRule.await(() -> "TA的店铺".equals(text(person.getView(), R.id.tv_change_shop_page)));
        tap(person.getView().findViewById(R.id.tv_change_shop_page));
        // Found by type among all attached fragments, since index 0 is the profile fragment.
        Fragment shopPage = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopPageFragment).findFirst().get();
        RecyclerView list = shopPage.getView().findViewById(R.id.rcv_discount_list);
        // Waits until the adapter exists and holds exactly the one seeded discount.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // No layout pass runs here, so a row is created and bound straight through the adapter to
        // get a clickable item view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        tap(row.itemView);

        // Robolectric only records the started intent; the player is built from it so the intent's
        // extras reach it.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SuperVideoActivity.class.getName(), next.getComponent().getClassName());
        SuperVideoActivity player = Robolectric.buildActivity(SuperVideoActivity.class, next).setup().get();
        // Runs the player's posted work so its fragments are attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View discount = player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SuperVideoForDiscountFragment).findFirst().get().getView();
        assertNotNull(discount);
        assertEquals("Harbour Tea", text(discount, R.id.tv_tag_label));
        assertEquals("Two cups for one", text(discount, R.id.tv_seller_unfold_title));
        assertEquals("Weekdays before noon", text(discount, R.id.tv_seller_unfold_content));
        // The address row joins cityName and address with no separator: 上海市 followed by Pier 3
        // gives 上海市Pier 3.
        assertEquals("上海市Pier 3", text(discount, R.id.tv_seller_unfold_address));

        // Before unfolding, the folded content is the one on screen.
        assertTrue(discount.findViewById(R.id.tv_seller_collapse_content).isShown());
        tap(discount.findViewById(R.id.iv_seller_collapse)); // the arrow unfolds the shop's panel in place of the folded one
        assertTrue(discount.findViewById(R.id.tv_seller_unfold_title).isShown());
        assertFalse(discount.findViewById(R.id.tv_seller_collapse_content).isShown());

        tap(discount.findViewById(R.id.tv_seller_unfold_address)); // the shop's place goes to the map choice
        // The latest dialog must actually be showing, not just built.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void holdingLikeOnADiscountILikedAlreadyKeepsItsCount() throws Exception {
        // Alice's id, 10001, goes into likes before the list loads, so the discount arrives
        // already liked by her.
        Store.Video deal = discounts(1).get(0);
        deal.likes.add("10001");
        // shopList logs Alice in and sets page, which the next-started-activity lookup below
        // reads.
        RecyclerView list = shopList();
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        Thread.sleep(350); // CheckUtils drops a tap within 300 ms of wall-clock time
        row.itemView.performClick(); // no idle before the player registers: an earlier test's player would drop the sticky list
        // The controller is kept so the player can be torn down at the end.
        ActivityController<SuperVideoActivity> shown = Robolectric.buildActivity(SuperVideoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        SuperVideoActivity player = shown.get();
        shadowOf(Looper.getMainLooper()).idle();
        View discount = player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SuperVideoForDiscountFragment).findFirst().get().getView();
        // One like before the gesture: the seeded one.
        assertEquals("1", text(discount, R.id.like_tv));

        View like = discount.findViewById(R.id.like_iv); // held past the 500 ms long press
        // Down and up share one downTime, the looper is idled 700 ms between them so the long
        // press fires, and the up event is stamped 700 ms later.
        long now = SystemClock.uptimeMillis();
        like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        like.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1 after the hold, so a long press on an already liked discount adds no second
        // like.
        assertEquals("1", text(discount, R.id.like_tv));
        // Takes the player through pause, stop and destroy so it is gone before a later test opens
        // another.
        shown.pause().stop().destroy();
    }

    @Test
    public void loadingMoreDiscountsListsEachOnce() throws Exception {
        discounts(61); // pages of 20: 20, 20, 20, 1
        RecyclerView list = shopList();
        SmartRefreshLayout more = (SmartRefreshLayout) list.getParent();
        // Each pass asks for one more page and waits for the count to reach 40, then 60, then 61.
        for (int shown : new int[]{40, 60, 61}) {
            more.autoLoadMore();
            // The wait uses >= so a page listed twice would not hang the loop; the exact check
            // after the loop catches it instead.
            BackendRule.await(() -> list.getAdapter().getItemCount() >= shown);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer settles
        }
        // Exactly 61 after the last page: any page listed twice would push the count past 61.
        assertEquals(61, list.getAdapter().getItemCount());
    }

    @Test
    public void thePlayerGoesOnAfterTheLastLoadedDiscount() throws Exception {
        // 41 discounts: the first page plus one autoLoadMore give 40, leaving one on the server
        // for the player to fetch.
        discounts(41);
        RecyclerView list = shopList();
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        BackendRule.await(() -> list.getAdapter().getItemCount() == 40);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        Thread.sleep(350); // CheckUtils drops a tap within 300 ms of wall-clock time
        row.itemView.performClick(); // no idle before the player registers: an earlier test's player would drop the sticky list
        ActivityController<SuperVideoActivity> shown = Robolectric.buildActivity(SuperVideoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VerticalViewPager pager = shown.get().findViewById(R.id.viewpager);
        // The player starts with the 40 discounts the list had loaded.
        assertEquals(40, pager.getAdapter().getCount());

        pager.setCurrentItem(38); // near the end the player asks for the next page
        // Waits for growth past 40 and gives it 1 s to settle, then expects exactly 41: the one
        // remaining discount and no repeats.
        BackendRule.await(() -> pager.getAdapter().getCount() > 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(41, pager.getAdapter().getCount());
        shown.pause().stop().destroy();
    }

    /**
     * Set by shopList; tests that open the player read its next started activity from this page.
     */
    private MyWorldActivity page;

    /** The shop of 10002 with n discounts, the first the newest. */
    private List<Store.Video> discounts(int n) {
        Store store = backend.server().store();
        Store.Merchant shop = new Store.Merchant();
        shop.merchantId = "70002";
        shop.userId = "10002";
        shop.merchantName = "Harbour Tea";
        shop.status = 3;
        store.merchants.put(shop.merchantId, shop);
        List<Store.Video> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Store.Video deal = new Store.Video();
            // Ids count up from 21000: deal i gets 21000 + i, so 61 deals run from 21000 to 21060.
            deal.id = String.valueOf(21000 + i);
            deal.userId = "10002";
            deal.title = "Deal " + i;
            deal.cover = "http://127.0.0.1/img/deal.jpg";
            deal.playUrl = "http://127.0.0.1/video/deal.mp4";
            deal.videoType = "discount";
            // createTime falls by 1 per index: deal 0 gets 2_000_000_000_000 and deal 1 gets one
            // less, which gives the order the javadoc states.
            deal.createTime = 2_000_000_000_000L - i;
            store.videos.put(deal.id, deal);
            out.add(deal);
        }
        return out;
    }

    /** Alice opens the shop of 10002; its discount list once the first page is in. */
    private RecyclerView shopList() throws Exception {
        SeedLogin.alice(backend);
        page = Robolectric.buildActivity(MyWorldActivity.class,
                new Intent().putExtra("linkId", "10002").putExtra("type", 1)).setup().get();
        Fragment person = page.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> "TA的店铺".equals(text(person.getView(), R.id.tv_change_shop_page)));
        // what the 店铺 button posts; its tap goes through FastClickUtil, whose last tap is static
        EventBus.getDefault().post("1", "changePage");
        // Idles so the posted changePage switches the page and attaches the shop fragment before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shopPage = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopPageFragment).findFirst().get();
        RecyclerView list = shopPage.getView().findViewById(R.id.rcv_discount_list);
        // Returns once at least one row is in; tests that need more rows load them themselves.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }
}
