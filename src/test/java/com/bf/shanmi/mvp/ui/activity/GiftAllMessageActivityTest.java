/*
 * Opens the interaction message screen as the seed user. It switches the pager to the like tab and
 * then to the comment tab, and checks each tab's single row against backend data. list finds a
 * tab's fragment among the activity's fragments by class and returns that fragment's list. row
 * forces a layout and reads a text from the first row.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.ui.fragment.MessageCommentFragment;
import com.bf.shanmi.mvp.ui.fragment.MessageLikeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The like and comment tabs of 互动消息 show what others did on my videos. */
@RunWith(RobolectricTestRunner.class)
public class GiftAllMessageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static RecyclerView list(GiftAllMessageActivity activity, Class<? extends Fragment> page) {
        // Returns null if no fragment of that class is attached. The await condition would then
        // throw on getAdapter, so each tab is selected before its list is looked up.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    private static String row(RecyclerView list, int id) {
        // Layout is redone on every call so the first view holder exists for whichever tab is
        // read. measure(0, 0) is unspecified, followed by a 1080 by 1920 layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void likesAndCommentsOnMyVideosShowInTheirTabs() throws Exception {
        SeedLogin.alice(backend);
        GiftAllMessageActivity activity = Robolectric.buildActivity(GiftAllMessageActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_message);

        // Page 1 is the like tab and page 2 the comment tab. Each page is selected before its
        // fragment's list is looked up.
        pager.setCurrentItem(1);
        RecyclerView likes = list(activity, MessageLikeFragment.class);
        BackendRule.await(() -> likes.getAdapter().getItemCount() == 1);
        assertEquals("Bob", row(likes, R.id.name_tv));
        assertEquals("赞了你的作品", row(likes, R.id.tv_praise_type));

        pager.setCurrentItem(2);
        RecyclerView comments = list(activity, MessageCommentFragment.class);
        BackendRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // The expected text is read from the store's comment 30001 rather than written out, so the
        // row must show that content unchanged.
        assertEquals(backend.server().store().comments.get("30001").content, row(comments, R.id.content_tv));
    }
}
