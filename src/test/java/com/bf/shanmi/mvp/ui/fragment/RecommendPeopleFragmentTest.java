/*
 * Checks with Robolectric that the recommend-people fragment, added to a bare FragmentActivity
 * after Alice is logged in against the test backend, ends up showing its null_img view carrying
 * the 暂无数据 text.
 */
package com.bf.shanmi.mvp.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recommend-people page when its people search finds no one. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPeopleFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void noPeopleSaysNoData() throws Exception {
        SeedLogin.alice(backend);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendPeopleFragment page = RecommendPeopleFragment.newInstance();
        // commitNow attaches the fragment at once, so getView on the next line is already
        // non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View empty = page.getView().findViewById(R.id.null_img);

        // Waits because the empty view only becomes shown after the backend answers.
        BackendRule.await(() -> empty.isShown());
        assertTrue(BackendRule.says(empty, "暂无数据"));
    }
}
