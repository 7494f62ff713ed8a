package com.bf.shanmi.index.home_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.bf.shanmi.index.main.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** Like and unlike the video on screen in the feed. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeVideoDyFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void likeButtonUnlikesALikedVideoAndLikesItAgain() throws Exception {
        SeedLogin.alice(backend);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BackendRule.await(() -> IndexHomeVideoFragmentTest.feed(activity) != null
                && IndexHomeVideoFragmentTest.find(IndexHomeVideoFragmentTest.feed(activity).getChildFragmentManager(), IndexHomeVideoDyFragment.class) != null);
        IndexHomeVideoDyFragment video = IndexHomeVideoFragmentTest.find(IndexHomeVideoFragmentTest.feed(activity).getChildFragmentManager(), IndexHomeVideoDyFragment.class);
        Set<String> likes = backend.server().store().videos.get("20003").likes;

        video.getView().findViewById(R.id.ivUserLike).performClick();
        BackendRule.await(() -> !likes.contains("10001"));

        video.getView().findViewById(R.id.ivUserLike).performClick();
        BackendRule.await(() -> likes.contains("10001"));
        BackendRule.await(() -> backend.server().store().videoActions.containsKey("10001:praise:20003"));
        assertEquals(2, likes.size());
    }
}
