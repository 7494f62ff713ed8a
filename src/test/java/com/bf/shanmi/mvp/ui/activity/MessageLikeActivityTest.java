/*
 * Tests the like list of the older message page against the BackendRule server. The test waits for
 * adapter data, lays the list out so that row 0 is bound, and checks the name shown on it.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 赞 of the older message page: the likes others made on my works. */
@RunWith(RobolectricTestRunner.class)
public class MessageLikeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsWhoLikedMyWork() throws Exception {
        SeedLogin.alice(backend);
        MessageLikeActivity activity = Robolectric.buildActivity(MessageLikeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BackendRule.await(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // measure(0, 0) is UNSPECIFIED with size 0. The following layout to 1080 by 1920 is what
        // binds row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Bob", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
    }
}
