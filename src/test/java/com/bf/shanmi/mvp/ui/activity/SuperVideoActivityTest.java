package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDynamicFragment;
import com.bf.shanmi.view.widget_new.VerticalViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** A video of a list (my collection) opens full screen, on the tapped one (the third), with the rest of the list to swipe; 2 s of it played counts a play. */
@RunWith(RobolectricTestRunner.class)
public class SuperVideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aCollectedVideoOpensFullScreen() throws Exception {
        SeedLogin.alice(backend);
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList("20001", "20002", "20003")));
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Thread.sleep(350); // taps closer than 300 ms on the wall clock are dropped
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2);
        row.itemView.findViewById(R.id.layoutRoot).performClick(); // "Morning tide", collected first

        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(SuperVideoActivity.class.getName(), next.getComponent().getClassName());
        SuperVideoActivity player = Robolectric.buildActivity(SuperVideoActivity.class, next).setup().get();
        VerticalViewPager pager = player.findViewById(R.id.viewpager);
        BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperVideoForDynamicFragment && f.getView() != null) {
                titles.add(((TextView) f.getView().findViewById(R.id.tv_video_content)).getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.contains("Morning tide"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // 2 s played counts a play
        BackendRule.await(() -> backend.server().store().videos.get("20001").playCount == 13);
    }
}
