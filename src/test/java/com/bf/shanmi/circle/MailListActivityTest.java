/*
 * Tests MailListActivity, the invitation screen, reached as a user reaches it: from the settings
 * of circle 40001 through lt_add_friends. The activity is built from the next started intent.
 * found() takes the GroupFindListFragment among the activity's fragments and returns its
 * rcv_people list. One test checks the pager holds two pages, lays the list out, and taps the
 * first row, expecting the counter to read 添加(1). The other removes 10002 from the circle, applies
 * the 男 filter through CircleConditionalScreenActivity, and expects Bob alone.
 */
package com.bf.shanmi.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.circle.adapter.GroupFindListAdapter;
import com.bf.shanmi.circle.fragment.GroupFindListFragment;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The owner invites members: the "发现朋友" tab lists people from the whole net, and one is picked. */
@RunWith(RobolectricTestRunner.class)
public class MailListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Alice opens the invitation of her circle 40001 from its settings. */
    private MailListActivity openInvite() throws Exception {
        SeedLogin.alice(backend);
        GroupSetActivity set = Robolectric.buildActivity(GroupSetActivity.class, new Intent().putExtra("id", "40001")).setup().get();
        BackendRule.await(() -> "Shanghai walkers".contentEquals(((TextView) set.findViewById(R.id.tv_group_name)).getText()));
        Thread.sleep(350);
        set.findViewById(R.id.lt_add_friends).performClick();
        // Builds the invitation screen from the intent lt_add_friends started, so it gets the
        // extras the settings screen put there.
        return Robolectric.buildActivity(MailListActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView found(MailListActivity invite) {
        GroupFindListFragment found = null;
        // When several matching fragments exist, the last one in the manager's list is kept.
        for (Fragment f : invite.getSupportFragmentManager().getFragments()) if (f instanceof GroupFindListFragment) found = (GroupFindListFragment) f;
        return found.getView().findViewById(R.id.rcv_people);
    }

    @Test
    public void ownerPicksSomeoneFoundOnTheWholeNet() throws Exception {
        MailListActivity invite = openInvite();
        assertEquals(2, ((ViewPager) invite.findViewById(R.id.viewPager)).getAdapter().getCount());

        RecyclerView list = found(invite);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2); // Carol, Dave: not the owner Alice, not the member Bob
        // Exact measure specs fix the list at 720×2400 so its rows get laid out and have view
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400); // the page on the phone's screen
        assertEquals("Carol", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_my_world_nick)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Carol, not in the circle yet
        // The counter shows how many people are picked; one tap gives (1).
        assertEquals("添加(1)", ((TextView) invite.findViewById(R.id.tv_add_state)).getText().toString());
    }

    /** The filter screen's 男 (the app's sex code "0") finds Bob. */
    @Test
    public void theManFilterFindsBob() throws Exception {
        // Removing 10002 from the members map makes Bob a candidate, so the unfiltered list grows
        // from two rows to three.
        backend.server().store().groups().get("40001").members.remove("10002"); // Bob is not in the circle
        MailListActivity invite = openInvite();
        RecyclerView list = found(invite);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3); // Bob, Carol, Dave

        invite.findViewById(R.id.tv_conditional).performClick();
        // The filter is started for a result; its intent is taken from the shadow so the test can
        // build the filter itself and hand the result back.
        Intent asked = shadowOf(invite).getNextStartedActivityForResult().intent;
        CircleConditionalScreenActivity filter = Robolectric.buildActivity(CircleConditionalScreenActivity.class, asked).setup().get();
        filter.findViewById(R.id.tv_man).performClick();
        filter.findViewById(R.id.tv_screen).performClick();
        // Delivers the filter's result code and intent to the invitation screen, as the system
        // does when a started-for-result activity returns.
        shadowOf(invite).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        BackendRule.await(() -> {
            // Reads the adapter's data instead of row views, so no layout pass is needed here.
            List<SearchPeopleBean> people = ((GroupFindListAdapter) list.getAdapter()).getData();
            return people.size() == 1 && "Bob".equals(people.get(0).getNickName());
        });
    }
}
