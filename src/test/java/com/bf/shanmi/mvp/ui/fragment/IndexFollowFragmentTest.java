package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.ui.activity.NewIndexActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old hub's 关注 tab: tapped and pulled down, it lists the followed users' videos under "全部" and their count. */
@RunWith(RobolectricTestRunner.class)
public class IndexFollowFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pullDownListsTheFollowedUsersVideos() throws Exception {
        SeedLogin.alice(backend);
        NewIndexActivity activity = Robolectric.buildActivity(NewIndexActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sl)).getChildAt(0)).getChildAt(0).performClick(); // 关注
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexFollowFragment).findFirst().get();
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).autoRefresh();

        RecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        BackendRule.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("20002", ((VideoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getVideoId());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.item_time_tv)).getText().toString().startsWith("2023-11-1"));
        assertEquals("全部1", ((TextView) tab.getView().findViewById(R.id.follow_count_tv)).getText().toString());
    }
}
