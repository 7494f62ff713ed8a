/*
 * Seeds two collected videos for the signed-in user, opens the collection list, and checks that
 * both are listed with the later-added 20003 first.
 */
package com.bf.shanmi.mvp.activity.video;

import static org.junit.Assert.assertEquals;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.mvp.activity.KtSession;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kotlin screens: browse my collected videos, newest collection first. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheCollectedVideos() throws Exception {
        KtSession.signedIn(backend.server(), "13800000001", "abc123456");
        // LinkedHashSet keeps insertion order, so 20003 is the newest collection and the list is
        // expected in reverse insertion order.
        backend.server().store().collections.put("10001", new LinkedHashSet<>(Arrays.asList("20002", "20003")));
        CollectionListActivity activity = Robolectric.buildActivity(CollectionListActivity.class).setup().get();

        BackendRule.await(() -> activity.getAdapter().getList().size() == 2);
        // Ids come back as Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(20003), activity.getAdapter().getList().get(0).getId());
    }
}
