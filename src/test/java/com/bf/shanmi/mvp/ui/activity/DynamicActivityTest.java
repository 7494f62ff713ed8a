/*
 * Logs in as the seed user, opens the older hub's dynamic screen and waits for its list to load.
 * It then checks the single row: the followed user's name, the id of that user's first recommended
 * video, and that the row's recommend_vg container holds exactly one child view.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.DyanmicDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 动态 of the older hub: the posts of the users I follow. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsAFollowedUsersPost() throws Exception {
        SeedLogin.alice(backend);
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BackendRule.await(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The adapter is cast unchecked to its bean type so that the row fields can be read
        // directly.
        List<DyanmicDetailBean> rows = ((BaseQuickAdapter<DyanmicDetailBean, ?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("Bob", rows.get(0).getAttentionName());
        assertEquals("20002", rows.get(0).getVideoRecommendResultVOList().get(0).getId());
        // measure(0, 0) is an unspecified measure. The 1080 by 1920 layout then creates the view
        // holder for position 0, so its itemView can be searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recommend_vg)).getChildCount());
    }
}
