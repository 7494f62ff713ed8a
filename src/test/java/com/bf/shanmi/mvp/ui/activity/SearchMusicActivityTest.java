/*
 * Types part of a track name into the search box and waits for a single suggestion row, then taps
 * it. It confirms that the backend counted a search for the full name, builds the results screen
 * from the started intent, and checks that the only listed track has id 70002.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.mvp.model.entity.BgmPagListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Search background music by a word of its name: the box suggests names, picking one lists those tracks. */
@RunWith(RobolectricTestRunner.class)
public class SearchMusicActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aSuggestedNameListsItsTracks() throws Exception {
        // Signs in before the screen is built.
        SeedLogin.alice(backend);
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("harb");
        RecyclerView names = search.findViewById(R.id.recyclerView);
        // Each poll advances the main looper by 20 ms so a delayed suggestion lookup can fire. It
        // then measures at exactly 480x800 and lays out again, because a RecyclerView adds child
        // views only during layout.
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            names.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            names.layout(0, 0, 480, 800);
            return names.getChildCount() == 1;
        });
        // Tapping the suggestion sends its name as the search and opens the results.
        names.getChildAt(0).performClick();
        // Keying by the full name shows that the tap searched the suggested name rather than the
        // typed fragment.
        BackendRule.await(() -> backend.server().store().bgmSearchCounts.containsKey("Quiet Harbour"));

        Intent open = shadowOf(search).getNextStartedActivity();
        MusicSearchResultsActivity results = Robolectric.buildActivity(MusicSearchResultsActivity.class, open).setup().get();
        RecyclerView tracks = results.findViewById(R.id.recyclerView);
        // The adapter's data fills from the server, so the test waits until exactly one track is
        // loaded.
        BackendRule.await(() -> ((BaseQuickAdapter) tracks.getAdapter()).getData().size() == 1);
        List<BgmPagListBean.ListBean> found = ((BaseQuickAdapter) tracks.getAdapter()).getData();
        assertEquals("70002", found.get(0).getId());
    }
}
