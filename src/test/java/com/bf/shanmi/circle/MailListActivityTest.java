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
import com.bf.shanmi.circle.fragment.GroupFindListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 10.5 The owner invites members: the "发现朋友" tab lists people from the whole net, and one is picked. */
@RunWith(RobolectricTestRunner.class)
public class MailListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ownerPicksSomeoneFoundOnTheWholeNet() throws Exception {
        SeedLogin.alice(backend);
        GroupSetActivity set = Robolectric.buildActivity(GroupSetActivity.class, new Intent().putExtra("id", "40001")).setup().get();
        BackendRule.await(() -> "Shanghai walkers".contentEquals(((TextView) set.findViewById(R.id.tv_group_name)).getText()));
        Thread.sleep(350);
        set.findViewById(R.id.lt_add_friends).performClick();
        MailListActivity invite = Robolectric.buildActivity(MailListActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewPager) invite.findViewById(R.id.viewPager)).getAdapter().getCount());

        GroupFindListFragment found = null;
        for (Fragment f : invite.getSupportFragmentManager().getFragments()) if (f instanceof GroupFindListFragment) found = (GroupFindListFragment) f;
        RecyclerView list = found.getView().findViewById(R.id.rcv_people);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 4); // Alice, Bob, Carol, Dave
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400); // the page on the phone's screen
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // Carol, not in the circle yet
        assertEquals("添加(1)", ((TextView) invite.findViewById(R.id.tv_add_state)).getText().toString());
    }
}
