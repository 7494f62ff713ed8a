/*
 * Robolectric test that attaches the user tab of the search results to a bare FragmentActivity
 * with a keyword, lets it search on the test backend, and taps the follow button of the one
 * result. followButton() binds a fresh row each time it is called, so every call reflects the
 * adapter's current data.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Follow a user from the user tab of the search results; the row then reads followed. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchUserFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads row 0 only; an empty list makes getItemViewType or bindViewHolder fail.
     */
    private static TextView followButton(RecyclerView list) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView.findViewById(R.id.add_attention_tv);
    }

    @Test
    public void followFromTheResultsStaysFollowed() throws Exception {
        SeedLogin.alice(backend);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewSearchUserFragment tab = NewSearchUserFragment.newInstance();
        // The keyword goes in as an argument before the fragment is attached, so the search it
        // starts on creation uses it.
        Bundle args = new Bundle();
        args.putString("keyword", "Carol");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.rcv_user);
        // Searching "Carol" matches exactly one seeded user.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("+ 关注", followButton(list).getText().toString());

        followButton(list).performClick();
        // The follow is first confirmed in the backend's store, where Alice (10001) now follows
        // Carol (10003), before the row's text is checked.
        BackendRule.await(() -> backend.server().store().user("10001").following.contains("10003"));
        // the reply is handled when the loading dialog closes; Carol follows Alice, so both follow now
        BackendRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("互相关注", followButton(list).getText().toString());
    }
}
