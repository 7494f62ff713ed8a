/*
 * Tests the collected-videos screen against the BackendRule server. Collections, ads and unlocked
 * videos are put into the server store before the activity is built. Rows are read through row,
 * which binds a fresh holder directly, so the list needs no layout. removeTheSecondThroughManage
 * is shared by two tests. One runs it after a normal start; the other runs it after an earlier
 * screen was left on the explore tab. The explore test finds the explore fragment inside the first
 * fragment's child fragments and reads its single row.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.fragment.MineCollectExploreFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import server.Store;

/** My collected videos: the works tab lists them (an ad marked 广告), "管理" picks one and removes it from the collection. */
@RunWith(RobolectricTestRunner.class)
public class MineCollectActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Creates a holder for the row's view type and binds it through the adapter, outside the
     * RecyclerView. Any position in the data works without measuring, but each call returns a new
     * holder, not the one on screen.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h;
    }

    /** The video becomes an ad with a question (videoType "8"). */
    static void ad(Store store, String videoId) {
        // The question is stored under the video id. No other field of the video is changed.
        store.adQuestions.put(videoId, new Gson().fromJson("{\"subject\":\"Which city?\",\"chooseCorrect\":\"Beijing\"}", JsonObject.class));
    }

    @Test
    public void collectedVideosAreListedAndOneIsRemoved() throws Exception {
        SeedLogin.alice(backend);
        // A LinkedHashSet keeps insertion order, so the final check can compare it as a list with
        // exact order.
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList("20002", "20003")));
        ad(backend.server().store(), "20002");
        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Guitar on the roof", ((TextView) row(list, 0).itemView.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("广告", ((TextView) row(list, 1).itemView.findViewById(R.id.tvTag)).getText().toString()); // "Noodles at midnight" is an ad

        removeTheSecondThroughManage(activity, list);
        // Only "20003" remains because row 1, the removed one, is video "20002", the ad.
        assertEquals(Arrays.asList("20003"), new ArrayList<>(backend.server().store().collections.get("10001")));
    }

    /** 管理, tick the second row ("Noodles at midnight"), 管理 again: the row leaves the list. */
    private static void removeTheSecondThroughManage(MineCollectActivity activity, RecyclerView list) throws Exception {
        TextView manage = activity.findViewById(R.id.textRemove);
        // The first tap switches the list into manage mode. The idle lets the rows rebind in that
        // mode before one is ticked.
        manage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes to a holder built by row, so it only works if the click handling comes from
        // binding, not from being attached to the list.
        row(list, 1).itemView.findViewById(R.id.layoutRoot).performClick(); // "Noodles at midnight"
        // The second tap of manage removes the ticked rows. The wait then checks that the list
        // dropped to one item.
        manage.performClick();
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void reopenedAfterExploreTheWorksTabIsManaged() throws Exception {
        SeedLogin.alice(backend);
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList("20002", "20003")));
        ActivityController<MineCollectActivity> left = Robolectric.buildActivity(MineCollectActivity.class).setup();
        ((TabLayout) left.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The first screen is taken through pause, stop and destroy, so the second screen starts
        // after it has been fully closed.
        left.pause().stop().destroy();

        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        removeTheSecondThroughManage(activity, list);
        assertEquals(Arrays.asList("20003"), new ArrayList<>(backend.server().store().collections.get("10001")));
    }

    @Test
    public void unlockedVideosAreListedUnderExplore() throws Exception {
        SeedLogin.alice(backend);
        // The video is marked locked on the server and also unlocked for user 10001, which should
        // make it appear under explore.
        backend.server().store().lockedVideos.add("20002");
        backend.server().store().unlockedVideos.put("10001", new LinkedHashSet<>(Arrays.asList("20002")));
        MineCollectActivity activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment explore = null;
        // The explore fragment is a child of the first fragment in the activity's fragment
        // manager, not a direct fragment of the activity.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof MineCollectExploreFragment) explore = f;
        }
        RecyclerView list = explore.getView().findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Noodles at midnight", ((TextView) row(list, 0).itemView.findViewById(R.id.tvContent)).getText().toString());
        // "1" is the text of the like count view on that row.
        assertEquals("1", ((TextView) row(list, 0).itemView.findViewById(R.id.tvPriseNum)).getText().toString());
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).select(); // the chosen tab is kept in a static
    }
}
